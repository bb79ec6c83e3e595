/*
 * Subclass of BusinessExceptionRollbackEJB reporting an empty record, with a fixed default message
 * or one given by the caller.
 */
package br.com.zalleto.sip.business.util.exception;

public class NullEntityException extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public NullEntityException() {
        super("O registro está vazio");
    }

    public NullEntityException(String message) {
        super(message);
    }
}
