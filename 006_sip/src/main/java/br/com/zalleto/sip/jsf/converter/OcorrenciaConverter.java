/*
 * Maps SefipTipoOcorrencia constants to their descricao text for JSF and back. getAsObject accepts
 * either the descricao or the constant name, so text holding the enum name also resolves.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.SefipTipoOcorrencia;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("ocorrenciaConverter")
public class OcorrenciaConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// getAsString emits getDescricao(), so match on it first and fall back to the constant name.
		for (SefipTipoOcorrencia tipo : SefipTipoOcorrencia.values()) {
			if (value.equals(tipo.getDescricao())) {
				return tipo;
			}
		}
		return SefipTipoOcorrencia.valueOf(value);
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		return ((SefipTipoOcorrencia) value).getDescricao();
	}
}
