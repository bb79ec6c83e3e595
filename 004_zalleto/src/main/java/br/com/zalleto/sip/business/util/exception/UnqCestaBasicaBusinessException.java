/*
 * Subclass of BusinessExceptionRollbackEJB that only carries a caller-supplied message.
 */
package br.com.zalleto.sip.business.util.exception;

public class UnqCestaBasicaBusinessException extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public UnqCestaBasicaBusinessException(String message) {
        super(message);
    }
}
