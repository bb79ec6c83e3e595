/*
 * Converts Comissao entities to and from the decimal text of their integer codigo, searching a
 * list given through the constructor or setComissoes.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Comissao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("comissaoConverter")
public class ComissaoConverter implements Converter {


	private List<Comissao> comissoes;

	public ComissaoConverter() {
	}

	public ComissaoConverter(List<Comissao> comissoes) {
		this.comissoes = comissoes;
	}

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// Returns null if comissoes was never set.
		if (value != null && !value.isEmpty() && comissoes != null) {
			for (Comissao c : comissoes) {
				// The text is parsed inside the loop, so an empty list never parses it.
				// Non-numeric text throws NumberFormatException once the list has elements.
				int codigo = Integer.parseInt(value);
				if (codigo == c.getCodigo()) {
					return c;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof Comissao) {
			// For example, codigo 7 renders as "7", and getAsObject turns "7" back into that
			// Comissao when it is in the list.
			return Integer.toString(((Comissao) value).getCodigo());
		}

		return null;
	}

	public void setComissoes(List<Comissao> comissoes) {
		this.comissoes = comissoes;
	}

}
