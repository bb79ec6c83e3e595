/*
 * Maps Usuario entities to the string of getCodigo() and back, so a codigo of 7 renders as "7". On
 * submit the value is matched against the component's RESULT_LIST attribute, and the component's
 * value attribute is returned when that list is absent. Blank input, a null component or no match
 * give null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Usuario;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class UsuarioConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value) && component != null) {
			List<Usuario> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (Usuario u : list) {
				if (value.equals(u.getCodigo().toString())) {
					return u;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof Usuario) {
			Usuario u = (Usuario) value;
			return u.getCodigo().toString();
		}
		return null;
	}
}
