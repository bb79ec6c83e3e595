/*
 * Business exception marked for rollback, with an optional message; the no-argument constructor
 * passes a null message up to the parent.
 */
package br.com.zalleto.sip.business.util.exception;

public class AudespBusinessExceptionRollbackEJB extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public AudespBusinessExceptionRollbackEJB(String message) {
        super(message);
    }

    public AudespBusinessExceptionRollbackEJB() {
        super(null);
    }
}
