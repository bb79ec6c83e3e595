/*
 * Bean Validation check for fields marked @Pis, deferring every value to SIPUtil.isValidPisPasep.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.commons.util.SIPUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class PisBeanValidator implements ConstraintValidator<Pis, String> {

    /**
     * The annotation carries no settings that are read, so there is nothing to set up.
     */
    @Override
    public void initialize(Pis constraintAnnotation) {
    }

    @Override
    public boolean isValid(final String pis, final ConstraintValidatorContext context) {
        return SIPUtil.isValidPisPasep(pis, true);
    }
}
