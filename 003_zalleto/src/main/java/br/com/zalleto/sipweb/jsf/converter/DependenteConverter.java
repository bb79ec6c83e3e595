/*
 * Converts Dependente entities to and from the decimal text of their own hashCode, searching a
 * list given through the constructor or setDependentes. Both sides recompute hashCode, so a key
 * matches only while the object still hashes to that number.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Dependente;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class DependenteConverter implements Converter {

	private List<Dependente> dependentes;

	public DependenteConverter() {
		// Sets an empty list so that getAsObject's isEmpty guard works before setDependentes is
		// called.
		dependentes = new ArrayList<>();
	}

	public DependenteConverter(List<Dependente> dependentes) {
		this.dependentes = dependentes;
	}

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// Input must be non-blank and numeric according to NumberUtils, and the list must be
		// non-empty. Otherwise the result is null.
		if (StringUtils.isNotBlank(value) && !dependentes.isEmpty() && NumberUtils.isNumber(value)) {
			final int hashCode = Integer.parseInt(value);
			for (Dependente dependente : dependentes) {
				// The first dependente in list order with the same hash is returned.
				if (dependente.hashCode() == hashCode) {
					return dependente;
				}
			}
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof Dependente) {
			final Dependente dependente = (Dependente) value;
			// For example, a Dependente whose hashCode is 31 renders as "31". Submitting "31"
			// returns the first list entry with that hash.
			return Integer.toString(dependente.hashCode());
		}

		return null;
	}

	public List<Dependente> getDependentes() {
		return dependentes;
	}

	public void setDependentes(List<Dependente> dependentes) {
		this.dependentes = dependentes;
	}

}
