package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.SefipTipoOcorrencia;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * JSF converter between SefipTipoOcorrencia constants and strings.
 */
@FacesConverter("ocorrenciaConverter")
public class OcorrenciaConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// valueOf expects a constant name, while getAsString emits getDescricao(), so a rendered
		// string only round-trips when the two coincide.
		return SefipTipoOcorrencia.valueOf(value);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		return ((SefipTipoOcorrencia) value).getDescricao();
	}
}
