/*
 * Checks the current password the user typed against an expected hash given on the component
 * attribute senha-esperada.
 */
package br.com.zalleto.sip.commmons.validators;

import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;

import java.util.Objects;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.omnifaces.util.Faces;

@FacesValidator(value = "senhaAtualValidator")
public class SenhaAtualValidator implements Validator {

    @Override
    public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
        String senha = Objects.toString(value, null);
        String senhaEsperada = Objects.toString(component.getAttributes().get("senha-esperada"), null);

        // A null or blank entry is not checked.
        if (StringUtils.isBlank(senha)) {
            return;
        }

        // The typed value becomes MD5 hex and is compared ignoring case, so the expected hex may
        // be upper or lower case. A missing expected value makes the comparison fail.
        senha = DigestUtils.md5Hex(senha);

        // A mismatch adds a validation error through the MessagesMB application attribute messages
        // and does not throw a ValidatorException.
        if (!senha.equalsIgnoreCase(senhaEsperada)) {
            MessagesMB messages = (MessagesMB) Faces.getApplicationAttribute("messages");
            messages.addValidationError("Erro de validação Senha Atual:", "A senha atual está incorreta");
        }
    }

}
