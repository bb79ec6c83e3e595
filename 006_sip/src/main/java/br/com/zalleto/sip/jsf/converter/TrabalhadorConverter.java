/*
 * Registered as trabConverter, it maps Trabalhador entities to the decimal string of their
 * hashCode and back. On submit it scans the component's RESULT_LIST attribute for the element
 * whose hashCode equals the parsed value, or returns the component's value attribute when no list
 * is present. The round trip depends on each entity keeping the same hashCode between render and
 * postback.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("trabConverter")
public class TrabalhadorConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value) && component != null) {
			List<Trabalhador> list = UtilMB.getInstance().getComponentAttribute(component,
					"RESULT_LIST");
			if (list == null) {
				System.out.println((Object) UtilMB.getInstance().getComponentAttribute(component, "value"));
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Trabalhador t : list) {
				// Integer.parseInt throws NumberFormatException for text that is not a decimal
				// int, such as "abc", while "-42" parses and matches an element whose hashCode is
				// -42.
				if (t.hashCode() == Integer.parseInt(value)) {
					return t;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof Trabalhador) {
			Trabalhador t = (Trabalhador) value;
			return Integer.toString(t.hashCode());
		}
		return null;
	}

}
