/*
 * Converts a SubdivisaoItem to its codigo text and back. getAsObject searches the list the
 * component carries under RESULT_LIST, or returns the component's value attribute when no such
 * list is attached.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SubdivisaoItem;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class SubdivisaoItemConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<SubdivisaoItem> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}

			for (SubdivisaoItem s : list) {
				// The first entry whose codigo equals the text wins; blank text or a null
				// component skip the search and give null.
				if (value.equals(s.getCodigo())) {
					return s;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof SubdivisaoItem) {
			SubdivisaoItem s = (SubdivisaoItem) value;
			return s.getCodigo();
		}
		return null;
	}
}
