/*
 * Registered as cnpjValidator, it lets a null value pass and otherwise checks the value's string
 * form with SIPUtil.isValidCnpj. A failed check is reported through ValidatorUtil as "CNPJ
 * inválido".
 */
package br.com.zalleto.sip.commmons.validators;

import br.com.zalleto.sip.commons.util.SIPUtil;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator(value = "cnpjValidator")
public class CnpjValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        if (value != null && !SIPUtil.isValidCnpj(value.toString())) {
            ValidatorUtil.getInstance().sendValidatiorException("CNPJ inválido");
        }
    }

}
