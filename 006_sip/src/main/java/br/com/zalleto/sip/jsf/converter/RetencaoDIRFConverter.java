/*
 * Converts a RetencaoDIRF to its codigo text and back. getAsObject finds the submitted text in the
 * list the component holds under RESULT_LIST, or returns the component's value attribute when
 * there is none.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.RetencaoDIRF;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter("retencaoDIRFConverter")
public class RetencaoDIRFConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		// isDigits accepts only unsigned digit strings, so null, empty, blank or signed text gives
		// null before any lookup, and a codigo containing other characters can be rendered but
		// never resolved.
		if (NumberUtils.isDigits(value) && component != null) {
			List<RetencaoDIRF> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (RetencaoDIRF obj : list) {
				if (obj.getCodigo().equals(value)) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof RetencaoDIRF) {
			RetencaoDIRF obj = (RetencaoDIRF) value;
			return obj.getCodigo();
		}
		return null;
	}
}
