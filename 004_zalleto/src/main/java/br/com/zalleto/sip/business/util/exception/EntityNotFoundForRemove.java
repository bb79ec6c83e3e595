/*
 * Business exception marked for rollback, for a record that could not be found for deletion, with
 * either a default or a custom message.
 */
package br.com.zalleto.sip.business.util.exception;

public class EntityNotFoundForRemove extends BusinessExceptionRollbackEJB {

    private static final long serialVersionUID = 1L;

    public EntityNotFoundForRemove() {
        super("O registro não foi encontrado para exclusão");
    }

    public EntityNotFoundForRemove(String message) {
        super(message);
    }
}
