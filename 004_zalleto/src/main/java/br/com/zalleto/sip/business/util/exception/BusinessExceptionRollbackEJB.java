package br.com.zalleto.sip.business.util.exception;

import javax.ejb.ApplicationException;

/**
 * Exception de negócio que tem rollback para o EJB.
 */
@ApplicationException(rollback = true)
public class BusinessExceptionRollbackEJB extends BusinessException {

    /**
     * Rollback is set on the annotation, so subclasses such as EntityNotFoundForRemove also undo
     * the current transaction.
     */
    private static final long serialVersionUID = 1L;

    public BusinessExceptionRollbackEJB(String msg) {
        super(msg);
    }
}
