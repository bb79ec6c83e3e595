/*
 * Bean Validation check for fields marked @Cpf. It lets blank values through when the annotation
 * sets nullable, and otherwise defers to SIPUtil.isValidCpf.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.commons.util.SIPUtil;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.apache.commons.lang3.StringUtils;

public class CpfBeanValidator implements ConstraintValidator<Cpf, String> {

    private boolean nullable;

    @Override
    public void initialize(Cpf constraintAnnotation) {
        nullable = constraintAnnotation.nullable();
    }

    @Override
    public boolean isValid(final String cpf, final ConstraintValidatorContext context) {
        // When nullable is false, blank or null input is not accepted early and goes on to
        // SIPUtil.isValidCpf like any other value.
        if (nullable && StringUtils.isBlank(cpf)) {
            return true;
        }
        return SIPUtil.isValidCpf(cpf);
    }
}
