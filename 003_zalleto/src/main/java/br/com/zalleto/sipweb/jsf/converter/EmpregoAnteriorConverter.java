/*
 * Converts EmpregoAnterior entities to and from the decimal text of their own hashCode. No
 * constructor takes the list, so setEmpregoAnterior supplies it, and getAsObject calls isEmpty on
 * it for any non-blank input.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class EmpregoAnteriorConverter implements Converter {

	private List<EmpregoAnterior> empregoAnterior;

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// isNotBlank is checked first, so blank input returns null before the list is touched.
		if (StringUtils.isNotBlank(value) && !this.empregoAnterior.isEmpty() && NumberUtils.isNumber(value)) {
			final int hashCode = Integer.parseInt(value);
			// The loop variable shares the field's name, and this.empregoAnterior is the list
			// being searched. The first equal hash wins.
			for (EmpregoAnterior empregoAnterior : this.empregoAnterior) {
				if (empregoAnterior.hashCode() == hashCode) {
					return empregoAnterior;
				}
			}
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof EmpregoAnterior) {
			final EmpregoAnterior empregoAnterior = (EmpregoAnterior) value;
			// For example, a hashCode of 99 renders as "99", which getAsObject parses back to the
			// matching entry.
			return Integer.toString(empregoAnterior.hashCode());
		}

		return null;
	}

	public List<EmpregoAnterior> getEmpregoAnterior() {
		return empregoAnterior;
	}

	public void setEmpregoAnterior(List<EmpregoAnterior> empregoAnterior) {
		this.empregoAnterior = empregoAnterior;
	}

}
