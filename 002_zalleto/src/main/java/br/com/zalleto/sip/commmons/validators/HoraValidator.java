/*
 * Checks that a time field holds hour and minute in 24-hour form, and accepts null and the literal
 * __:__ without checking.
 */
package br.com.zalleto.sip.commmons.validators;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator(value = "horaValidator")
public class HoraValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        if (value != null) {
            // The value must be a String, or this cast fails.
            String valueStr = (String) value;
            if (!("__:__".equals(valueStr))) {
                // Accepts hours 0 to 23 with one or two digits and minutes with two digits, and
                // the whole string must match. 9:05 and 23:59 pass, while 24:00 and 07:60 fail.
                Matcher matcher = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]").matcher(valueStr);
                if (!matcher.matches()) {
                    ValidatorUtil.getInstance().sendValidatiorException("Valor informado inválido");
                }
            }
        }
    }

}
