/*
 * Converts a Pais to and from the decimal text of its integer codigo. getAsObject searches the
 * list the component holds under RESULT_LIST, or returns the component's value attribute when
 * there is no such list.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Pais;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("paisConverter")
public class PaisConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<Pais> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Pais o : list) {
				// The codigo is compared as text, so it must match the form getAsString writes;
				// for example, codigo 76 is written as "76" and matches the submitted "76".
				if (value.equals(o.getCodigo().toString())) {
					return o;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof Pais) {
			Pais obj = (Pais) value;
			return Integer.toString(obj.getCodigo());
		}
		return null;
	}
}
