/*
 * Converts between TomadorObra entities and their identificador string in JSF. getAsString emits
 * the identificador. getAsObject matches the submitted string against the list held in the
 * component's RESULT_LIST attribute, and returns the component's value attribute instead when that
 * list is absent.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TomadorObra;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class TomadorObraConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value) && component != null) {
			List<TomadorObra> list = UtilMB.getInstance().getComponentAttribute(component,
					"RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (TomadorObra obj : list) {
				if (value.equals(obj.getIdentificador())) {
					return obj;
				}
			}
		}
		// Blank input, a null component or an unmatched identificador all yield null.
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof TomadorObra) {
			TomadorObra c = (TomadorObra) value;
			return c.getIdentificador();
		}
		return null;
	}
}
