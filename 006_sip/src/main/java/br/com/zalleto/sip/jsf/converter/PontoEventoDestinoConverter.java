/*
 * Converts a Short identifier to its decimal text and back for a JSF component.
 */
package br.com.zalleto.sip.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("pontoEventoDestinoConverter")
public class PontoEventoDestinoConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {

		if (value != null && value.length() > 0) {

			// Text that is not numeric or falls outside the short range, such as "abc" or "40000",
			// yields null instead of an error.
			try {
				return Short.parseShort(value);
			} catch (Exception e) {
				return null;
			}

		} else
			return null;
	}

	@Override
	public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {

		if (object != null) {
			Short id = (Short) object;
			return id.toString();
		} else
			return null;
	}
}
