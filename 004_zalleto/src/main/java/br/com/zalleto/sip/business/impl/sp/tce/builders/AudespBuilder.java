/*
 * Base class for builders that check a whole list with an AudespValidator and then map each
 * element through add. Subclasses then run build to throw any stored inconsistencies and write to
 * produce their output files.
 */
package br.com.zalleto.sip.business.impl.sp.tce.builders;

import br.com.zalleto.sip.business.impl.sp.tce.builders.validators.AudespValidator;
import br.com.zalleto.sip.business.util.exception.BusinessExceptionList;
import br.com.zalleto.sip.persistence.vo.EntidadeMinVo;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

public abstract class AudespBuilder<T> {

    protected final AudespValidator<T> validator;

    protected AudespBuilder(AudespValidator<T> validator) {
        this.validator = validator;
    }

    /**
     * If validation of the list reports an inconsistency, no element is added; the stored errors
     * come out when build runs.
     */
    public AudespBuilder<T> addList(List<T> list) {
        validator.validate(list);

        if (validator.isExisteInconsistencia()) {
            return this;
        }

        for (T object : list) {
            add(object);
        }
        return this;
    }

    protected abstract void add(T object);

    public abstract AudespBuilder<T> build() throws BusinessExceptionList;

    public abstract File write(Path pasta, EntidadeMinVo entidadeMinVo);

}
