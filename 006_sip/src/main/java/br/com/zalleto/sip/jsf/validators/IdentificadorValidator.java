/*
 * Validates a CPF or CNPJ field according to the IdentificadorTipo given in the component
 * attribute TIPO, and hands the digit checks to SIPUtil.
 */
package br.com.zalleto.sip.jsf.validators;

import br.com.zalleto.sip.commmons.validators.ValidatorUtil;
import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("identificadorValidator")
public class IdentificadorValidator implements Validator {

	@Override
	public void validate(FacesContext context, UIComponent component, Object value) throws ValidatorException {
		// A null value passes without a check.
		if (value != null) {
			IdentificadorTipo tipo = (IdentificadorTipo) component.getAttributes().get("TIPO");
			if (tipo != null) {
				// Formatting is stripped before checking, e.g. "123.456.789-09" becomes
				// "12345678909".
				String identificador = value.toString().replaceAll("[^0-9]", "");

				if (tipo.equals(IdentificadorTipo.CPF)) {
					if (!SIPUtil.isValidCpf(identificador)) {
						ValidatorUtil.getInstance().sendValidatiorException("CPF inválido");
					}
				} else {
					// Types other than CPF and CNPJ pass with no check.
					if (tipo.equals(IdentificadorTipo.CNPJ)) {
						if (!SIPUtil.isValidCnpj(identificador)) {
							ValidatorUtil.getInstance().sendValidatiorException("CNPJ inválido");
						}
					}
				}
			} else {
				// A value whose component has no TIPO attribute is rejected rather than passed.
				ValidatorUtil.getInstance().sendValidatiorException("Erro ao identificar o tipo");
			}
		}
	}

}
