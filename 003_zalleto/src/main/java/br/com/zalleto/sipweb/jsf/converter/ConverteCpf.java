/*
 * Keeps only the digits of a submitted CPF and renders stored values through toString.
 */
package br.com.zalleto.sipweb.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("br.com.zalleto.sip.converteCpf")
public class ConverteCpf implements Converter {

	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent component,
			String value) {

		// "123.456.789-09" becomes "12345678909". Null or blank input returns null rather than an
		// empty string.
		if (StringUtils.isNotBlank(value)) {
			value = value.replaceAll("\\D+", "");
			return value;
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext facesContext, UIComponent component,
			Object obj) {
		// A null value renders as null.
		if (obj != null) {
			return obj.toString();
		}

		return null;
	}
}
