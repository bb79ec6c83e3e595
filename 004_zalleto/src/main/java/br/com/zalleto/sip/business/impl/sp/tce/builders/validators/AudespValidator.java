/*
 * Base class for the AUDESP validators. Subclasses call addBusinessExceptionIfNotContains while
 * validating. Callers then test isExisteInconsistencia or call throwIfExistsInconsitencias, which
 * raises all collected errors at once.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders.validators;

import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;

import java.util.LinkedList;
import java.util.List;

public abstract class AudespValidator<T> implements AudespValidatorService<T> {

    private final List<BusinessException> exceptions = new LinkedList<>();

    public final boolean isExisteInconsistencia() {
        return !exceptions.isEmpty();
    }

    public final void throwIfExistsInconsitencias() throws BusinessExceptionList {
        if (isExisteInconsistencia()) {
            throw new BusinessExceptionList(exceptions);
        }
    }

    /**
     * Duplicates are judged by message text alone, so a later error with the same message but
     * different context is dropped.
     */
    protected final void addBusinessExceptionIfNotContains(BusinessException exception) {
        for (BusinessException b : exceptions) {
            if (b.getMessage().equals(exception.getMessage())) {
                return;
            }
        }
        this.exceptions.add(exception);
    }

}
