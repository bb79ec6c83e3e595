/*
 * Subclass of BusinessExceptionRollbackEJB reporting that a value is already in use; the message
 * names the given attribute in the %s slot, or the code by default.
 */
package br.com.zalleto.sip.business.util.exception;

public class PrimaryKeyInUseException extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;
    private static final String message = "O(a) %s informado(a) já está sendo utilizado(a)";

    public PrimaryKeyInUseException(String attribute) {
        super(String.format(message, attribute));
    }

    public PrimaryKeyInUseException() {
        super("O código informado já está sendo utilizado");
    }
}
