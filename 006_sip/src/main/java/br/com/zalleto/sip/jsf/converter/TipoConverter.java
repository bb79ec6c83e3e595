/*
 * Converts an IdentificadorTipo to its constant name and back. It resolves the name only among the
 * entries the component holds under RESULT_LIST rather than through valueOf, so a name outside
 * that list gives null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("tipoConverter")
public class TipoConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<IdentificadorTipo> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			// With no list attached, the component's value attribute is returned as it stands,
			// whatever the submitted text.
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (IdentificadorTipo obj : list) {
				// Lookup matches on name(), the same text that getAsString renders.
				if (value.equals(obj.name())) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		// Anything that is null or not an IdentificadorTipo renders as null.
		if (value != null && value instanceof IdentificadorTipo) {
			IdentificadorTipo i = (IdentificadorTipo) value;
			return i.name();
		}
		return null;
	}
}
