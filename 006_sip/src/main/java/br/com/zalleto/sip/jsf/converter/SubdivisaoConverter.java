/*
 * Converts a Subdivisao to the codigo held in its SubdivisaoPK and back. getAsObject searches the
 * list the component carries under RESULT_LIST for that codigo, or returns the component's value
 * attribute when the list is absent.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Subdivisao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class SubdivisaoConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<Subdivisao> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}

			for (Subdivisao s : list) {
				// Only the codigo part of the key is compared, so the first entry in list order
				// with that codigo is returned.
				if (value.equals(s.getSubdivisaoPK().getCodigo())) {
					return s;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof Subdivisao) {
			Subdivisao s = (Subdivisao) value;
			return s.getSubdivisaoPK().getCodigo();
		}
		return null;
	}
}
