/*
 * Renders a TipoFiltroRelatorio through toString and reads submitted text back through
 * TipoFiltroRelatorio.getBy, so the two round-trip only if getBy accepts what toString produces.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.enums.TipoFiltroRelatorio;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("tipoFiltroRelatorioConverter")
public class TipoFiltroRelatorioConverter implements Converter {

	@Override
	public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {
		// Null and empty text go to getBy as they are, with no check in this method.
		return TipoFiltroRelatorio.getBy(value);
	}

	@Override
	public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
		// A null object renders as an empty string.
		if (object == null) {
			return "";
		}
		return object.toString();
	}
}
