/*
 * Maps Unidade entities to the decimal string of their hashCode and back. Lookup compares strings,
 * so a hashCode of -17 renders as "-17" and matches only that exact text, and non-numeric input
 * simply finds no match. Without a RESULT_LIST attribute on the component, the component's value
 * attribute is returned instead.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Unidade;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class UnidadeCusteioConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value) && component != null) {
			List<Unidade> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Unidade obj : list) {
				if (value.equals(Integer.toString(obj.hashCode()))) {
					return obj;
				}
			}
		}
		// Blank input, a null component or no matching hashCode give null.
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof Unidade) {
			Unidade obj = (Unidade) value;
			return Integer.toString(obj.hashCode());
		}
		return null;
	}
}
