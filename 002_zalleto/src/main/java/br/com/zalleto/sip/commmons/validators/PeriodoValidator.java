/*
 * Validates the end date of a period against the start date given on the component attribute
 * periodo-inicio.
 */
package br.com.zalleto.sip.commmons.validators;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator(value = "periodoValidator")
public class PeriodoValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {

        if (value != null) {

            Object periodoInicioObj = component.getAttributes().get("periodo-inicio");

            // With a null end or no start date there is nothing to compare, and the value passes.
            if (periodoInicioObj != null) {

                // Both values must be java.util.Date for these casts to work.
                Date periodoInicio = (Date) periodoInicioObj;
                Date periodoFim = (Date) value;

                // before is strict, so an end equal to the start passes. An end on the 10th
                // against a start on the 11th is rejected with an error message.
                if (periodoFim.before(periodoInicio)) {
                    throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro de validação:", "A data final é menor que a data inicial"));
                }
            }
        }
    }

}
