/*
 * Checked exception that carries a list of BusinessException instances, so several failures can be
 * reported together.
 */
package br.com.zalleto.sip.business.util.exception;

import java.util.List;

import javax.ejb.ApplicationException;

import org.apache.commons.lang3.exception.ContextedException;

/**
 * As an EJB application exception it reaches the client as thrown; without rollback=true it does
 * not mark the transaction for rollback.
 */
@ApplicationException
public class BusinessExceptionList extends ContextedException {

    private static final long serialVersionUID = 1L;

    private final List<BusinessException> exceptions;

    public BusinessExceptionList(List<BusinessException> exceptions) {
        this.exceptions = exceptions;
    }

    public List<BusinessException> getExceptions() {
        return exceptions;
    }

}
