/*
 * Converts CurriculoPosicaoFamiliar by constant name in both directions: getAsString writes
 * name(), and getAsObject reads it back with valueOf, which throws for text that names no
 * constant.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CurriculoPosicaoFamiliar;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class PosicaoFamiliarConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		return CurriculoPosicaoFamiliar.valueOf(value);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		return ((CurriculoPosicaoFamiliar) value).name();
	}
}
