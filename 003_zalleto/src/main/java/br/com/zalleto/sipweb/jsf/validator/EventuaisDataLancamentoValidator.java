/*
 * Rejects a date entered in a JSF component when it falls outside the range given by the
 * component's minData and maxData attributes. A null value passes, and so does any value when
 * either bound is absent.
 */
package br.com.zalleto.sipweb.jsf.validator;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.validator.FacesValidator;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

@FacesValidator("EventuaisDataLancamentoValidator")
public class EventuaisDataLancamentoValidator implements Validator {
	
	@Override
	public void validate(FacesContext cont, UIComponent ui, Object obj) throws ValidatorException {
		if (obj != null) {
			Date minData = (Date) ui.getAttributes().get("minData");
			Date maxData = (Date) ui.getAttributes().get("maxData");
			Date data = (Date) obj;
			if (minData != null && maxData != null) {
				// before and after are strict, so a date equal to either bound is accepted. For
				// example, a value at exactly the minData instant passes.
				if (data.before(minData) || data.after(maxData)) {
					throw new ValidatorException(new FacesMessage(FacesMessage.SEVERITY_ERROR,
		                    "A data está fora do mês e ano informado anteriormente!", null));
				}
			}
		}
	}
}
