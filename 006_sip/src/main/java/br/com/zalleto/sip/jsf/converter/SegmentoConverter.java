/*
 * Converts CurriculoSegmento by constant name: getAsString writes name(), and getAsObject reads it
 * back through valueOf.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CurriculoSegmento;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class SegmentoConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// An unknown name makes valueOf throw instead of returning null.
		if (value == null || value.isEmpty()) {
			return null;
		}
		return CurriculoSegmento.valueOf(value);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		// A null value renders as an empty string, which getAsObject turns back into null, so an
		// unset selection round-trips.
		if (value == null) {
			return "";
		}
		return ((CurriculoSegmento) value).name();
	}
}
