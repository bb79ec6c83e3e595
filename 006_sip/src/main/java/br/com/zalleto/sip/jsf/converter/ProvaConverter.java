/*
 * Converts an EstagioProbatorioProva to the text of its codigo and back, finding the submitted
 * text among the entries the component holds under RESULT_LIST.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EstagioProbatorioProva;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class ProvaConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<EstagioProbatorioProva> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			// When that list is absent, the component's own value attribute is returned as it
			// stands.
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}

			for (EstagioProbatorioProva obj : list) {
				// Comparing codigo.toString() with the text lets a codigo of 7 match the "7" that
				// getAsString renders.
				if (value.equals(obj.getCodigo().toString())) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof EstagioProbatorioProva) {
			EstagioProbatorioProva p = (EstagioProbatorioProva) value;
			return Integer.toString(p.getCodigo());
		}
		return null;
	}
}
