/*
 * Business exception for a missing record. It uses a fixed default text unless the caller supplies
 * its own message, which replaces that text entirely.
 */
package br.com.zalleto.sip.business.util.exception;

public class EntityNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    private static final String message = "O registro não foi encontrado";

    public EntityNotFoundException() {
        super(message);
    }

    public EntityNotFoundException(String customMessage) {
        super(customMessage);
    }

}
