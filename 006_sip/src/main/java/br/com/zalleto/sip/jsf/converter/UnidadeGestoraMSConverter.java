/*
 * Registered as unidadeGestoraMSConverter, it maps TribunalContasMSUnidadeGestora entities to the
 * string form of getCodigo() and back. The submitted text is matched against each element of the
 * component's RESULT_LIST attribute, and the component's value attribute is returned when that
 * list is absent.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TribunalContasMSUnidadeGestora;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("unidadeGestoraMSConverter")
public class UnidadeGestoraMSConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		if (StringUtils.isNotBlank(value) && component != null) {
			List<TribunalContasMSUnidadeGestora> list = UtilMB.getInstance()
					.getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}
			for (TribunalContasMSUnidadeGestora obj : list) {
				// The first element whose codigo text equals the submitted value wins, so a codigo
				// of 105 matches "105" but not "0105".
				if (value.equals(obj.getCodigo().toString())) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof TribunalContasMSUnidadeGestora) {
			TribunalContasMSUnidadeGestora c = (TribunalContasMSUnidadeGestora) value;
			// An entity without a codigo renders as null, since there is no key to send back.
			if (c.getCodigo() != null) {
				return c.getCodigo().toString();
			}
		}
		return null;
	}
}
