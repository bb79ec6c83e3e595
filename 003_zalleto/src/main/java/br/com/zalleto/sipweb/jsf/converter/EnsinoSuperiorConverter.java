/*
 * Converts EnsinoSuperior entities to and from the decimal text of their own hashCode, searching a
 * list given through the constructor or setEnsinosSuperiores. Both sides recompute hashCode at
 * call time.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EnsinoSuperior;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class EnsinoSuperiorConverter implements Converter {

	/**
	 * Stays null after the no-argument constructor until setEnsinosSuperiores supplies a list.
	 * getAsObject reads it for any non-blank input.
	 */
	private List<EnsinoSuperior> ensinosSuperiores;

	public EnsinoSuperiorConverter() {
	}

	public EnsinoSuperiorConverter(List<EnsinoSuperior> ensinosSuperiores) {
		this.ensinosSuperiores = ensinosSuperiores;
	}

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// The text must be non-blank and accepted as a number by NumberUtils, and the list must be
		// non-empty. Otherwise the result is null.
		if (StringUtils.isNotBlank(value) && !ensinosSuperiores.isEmpty() && NumberUtils.isNumber(value)) {
			final int hashCode = Integer.parseInt(value);

			for (EnsinoSuperior ensinoSuperior : ensinosSuperiores) {
				// Returns the first entry in list order whose hash equals the parsed value.
				if (ensinoSuperior.hashCode() == hashCode) {
					return ensinoSuperior;
				}
			}
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof EnsinoSuperior) {
			final EnsinoSuperior ensinoSuperior = (EnsinoSuperior) value;
			// For example, a hashCode of 12 renders as "12", and getAsObject maps "12" back to
			// that entry.
			return Integer.toString(ensinoSuperior.hashCode());
		}

		return null;
	}

	public List<EnsinoSuperior> getEnsinosSuperiores() {
		return ensinosSuperiores;
	}

	public void setEnsinosSuperiores(List<EnsinoSuperior> ensinosSuperiores) {
		this.ensinosSuperiores = ensinosSuperiores;
	}

}
