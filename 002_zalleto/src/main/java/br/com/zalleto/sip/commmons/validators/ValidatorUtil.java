package br.com.zalleto.sip.commmons.validators;

import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;

/**
 * Shared by the Faces validators to reject a value with an error message.
 */
public class ValidatorUtil {

    private static final ValidatorUtil INSTANCE = new ValidatorUtil();

    private ValidatorUtil() {
    }

    public static ValidatorUtil getInstance() {
        return INSTANCE;
    }

    public void sendValidatiorException(String mensagem) throws ValidatorException {
        throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR, "Erro de validação:", mensagem));
    }

}
