/*
 * Converts a TipoDocumentoLegal to the text of its getHashId and back. getAsObject resolves
 * submitted text against the list the component carries under RESULT_LIST, or returns the
 * component's value attribute when none is attached.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("tipoLegalConverter")
public class TipoDocumentoConverter implements Converter {

	@SuppressWarnings("unchecked")
	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (StringUtils.isNotBlank(value) && component != null) {
			List<TipoDocumentoLegal> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
			if (list == null) {
				return UtilMB.getInstance().getComponentAttribute(component, "value");
			}

			for (TipoDocumentoLegal obj : list) {
				// equals is called on the submitted text, already known not to be blank, so an
				// entry whose hash id is null simply fails to match.
				if (value.equals(obj.getHashId())) {
					return obj;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {

		if (value != null && value instanceof TipoDocumentoLegal) {
			TipoDocumentoLegal obj = (TipoDocumentoLegal) value;
			return obj.getHashId();
		}
		return null;
	}

}
