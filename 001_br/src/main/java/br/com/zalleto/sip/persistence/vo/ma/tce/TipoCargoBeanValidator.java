/*
 * Bean Validation check for @TipoCargo fields that rejects NENHUM unless the annotation sets
 * acceptNenhum.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class TipoCargoBeanValidator implements ConstraintValidator<TipoCargo, TrabalhadorTipoCargo> {

    private boolean acceptNenhum;

    @Override
    public void initialize(TipoCargo annotation) {
        this.acceptNenhum = annotation.acceptNenhum();
    }

    @Override
    public boolean isValid(final TrabalhadorTipoCargo tipoCargo, final ConstraintValidatorContext context) {
        // A null tipoCargo passes, because null is not equal to NENHUM.
        return acceptNenhum || tipoCargo != TrabalhadorTipoCargo.NENHUM;
    }
}
