/*
 * Subclass of BusinessExceptionRollbackEJB that only carries a caller-supplied message.
 */
package br.com.zalleto.sip.business.util.exception;

public class UnqValeTransporteBusinessException extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public UnqValeTransporteBusinessException(String message) {
        super(message);
    }
}
