/*
 * Compares the confirmation typed into this field with the new password given on the component
 * attribute input-nova-senha.
 */
package br.com.zalleto.sip.commmons.validators;

import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;

import java.util.Objects;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

@FacesValidator(value = "novaSenhaValidator")
public class NovaSenhaValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        String confirmacao = Objects.toString(value, null);
        String novaSenha = Objects.toString(component.getAttributes().get("input-nova-senha"), null);

        // If either side is null or blank, no comparison is made.
        if (StringUtils.isBlank(novaSenha) || StringUtils.isBlank(confirmacao)) {
            return;
        }

        // The comparison is exact and case-sensitive. A mismatch adds an error through the
        // MessagesMB bean stored as the application attribute messages and does not throw a
        // ValidatorException.
        if (!confirmacao.equals(novaSenha)) {
            MessagesMB messages = (MessagesMB) Faces.getApplicationAttribute("messages");
            messages.addValidationError("Erro de validação", "A senha de confirmação está diferente.");
        }
    }

}
