/*
 * Registered as upperCaseConverter, it upper-cases text both when reading submitted input and when
 * rendering, using toString() on the rendered object. A null value stays null, and toUpperCase
 * uses the default locale.
 */
package br.com.zalleto.sip.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "upperCaseConverter")
public class UpperCaseConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String s) {
		if (s != null) {
			return s.toUpperCase();
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object o) {
		if (o != null) {
			return o.toString().toUpperCase();
		}
		return null;
	}

}
