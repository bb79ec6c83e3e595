/*
 * Identifies each AvaliacaoQuestionario by the text of its hashCode and looks the submitted text
 * up in the list the component carries under RESULT_LIST. When the component has no such list,
 * getAsObject returns the component's value attribute. An unmatched hash, or text that is not
 * numeric, yields null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AvaliacaoQuestionario;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter("questionarioConverter")
public class QuestionarioConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		// isDigits rejects null, empty and signed text, so one leading minus is stripped first to
		// match a negative hashCode rendered as "-123".
		if (NumberUtils.isDigits(StringUtils.removeStart(value, "-")) && component != null) {
			List<AvaliacaoQuestionario> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list != null) {
				for (AvaliacaoQuestionario q : list) {
					// Text such as "-123" parses to -123 and matches only an entry whose hashCode
					// is -123 at the time of this call.
					if (q.hashCode() == Integer.parseInt(value)) {
						return q;
					}
				}
			} else
				return UtilMB.getInstance().getComponentAttribute(component, "value");
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object obj) {

		if (obj != null) {
			AvaliacaoQuestionario q = (AvaliacaoQuestionario) obj;
			return Integer.toString(q.hashCode());
		}
		return null;
	}
}
