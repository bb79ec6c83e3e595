/*
 * Checks that an Até value is not below the De value, which the page passes in as the component
 * attribute DE_VALUE.
 */
package br.com.zalleto.sip.jsf.validators;

import br.com.zalleto.sip.commmons.validators.ValidatorUtil;

import java.math.BigDecimal;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("aliquotaDeAteValidator")
public class AliquotaDeAteValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        // An empty Até field passes without a check.
        if (value != null) {
            BigDecimal de = (BigDecimal) component.getAttributes().get("DE_VALUE");
            BigDecimal ate = (BigDecimal) value;

            // BigDecimal.compareTo returns 1 only when De is larger: De 10 with Até 5 fails, while
            // equal values pass. Scale is ignored, so 5.0 equals 5.
            if (de.compareTo(ate) == 1) {
                ValidatorUtil.getInstance().sendValidatiorException("O valor do campo Até deve ser maior que o valor do campo De");
            }
        }
    }

}
