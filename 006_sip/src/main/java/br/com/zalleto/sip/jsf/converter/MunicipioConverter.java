/*
 * Turns a Municipio into its codigo text for a JSF view and back. getAsObject looks the submitted
 * text up in the list fetched through UtilMB under the RESULT_LIST key. When that list is absent,
 * it returns the component's value attribute instead.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Municipio;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("municipioConverter")
public class MunicipioConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		// Blank text or a null component skip the lookup, and the method returns null.
		if (StringUtils.isNotBlank(value) && component != null) {
			List<Municipio> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Municipio obj : list) {
				if (value.equals(obj.getCodigo())) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof Municipio) {
			Municipio c = (Municipio) value;
			if (c.getCodigo() != null) {
				return c.getCodigo().toString();
			}
		}
		return null;
	}
}
