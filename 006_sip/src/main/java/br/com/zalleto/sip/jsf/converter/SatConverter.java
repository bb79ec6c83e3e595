/*
 * Identifies each Sat by the decimal text of its hashCode and looks the submitted text up in the
 * list the component carries under RESULT_LIST. Without that list, getAsObject returns the
 * component's value attribute.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Sat;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter("satConverter")
public class SatConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		// isDigits rejects signed text, so one leading minus is stripped first for a Sat whose
		// hashCode is negative and renders as "-n".
		if (NumberUtils.isDigits(StringUtils.removeStart(value, "-")) && component != null) {
			List<Sat> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Sat e : list) {
				// parseInt turns "-17" back into -17, which matches the Sat whose hashCode
				// getAsString rendered as that text.
				if (e.hashCode() == Integer.parseInt(value)) {
					return e;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		// Any value that is null or not a Sat renders as null.
		if (value != null && value instanceof Sat) {
			Sat e = (Sat) value;
			return Integer.toString(e.hashCode());
		}
		return null;
	}
}
