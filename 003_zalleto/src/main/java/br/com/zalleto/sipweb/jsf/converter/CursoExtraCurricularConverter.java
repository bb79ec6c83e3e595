/*
 * Converts CursoExtraCurricular entities to and from the decimal text of their own hashCode,
 * searching a list set through the constructor or setCursos. Both directions recompute hashCode,
 * so a submitted key matches only if the object hashes to the same number as when it was rendered.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class CursoExtraCurricularConverter implements Converter {

	/**
	 * Empty by default so the isEmpty guard in getAsObject has a list to test.
	 */
	private List<CursoExtraCurricular> cursos = new ArrayList<>();

	public CursoExtraCurricularConverter() {
	}

	public CursoExtraCurricularConverter(List<CursoExtraCurricular> cursos) {
		this.cursos = cursos;
	}

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {
		// Three guards apply: non-blank text, a non-empty list, and text that NumberUtils accepts
		// as a number. Failing any of them returns null.
		if (StringUtils.isNotBlank(value) && !cursos.isEmpty() && NumberUtils.isNumber(value)) {
			final int hashCode = Integer.parseInt(value);
			for (CursoExtraCurricular curso : cursos) {
				// The first course in list order with an equal hash is returned, and no match
				// gives null.
				if (curso.hashCode() == hashCode) {
					return curso;
				}
			}
		}

		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object value) {
		if (value != null && value instanceof CursoExtraCurricular) {
			final CursoExtraCurricular curso = (CursoExtraCurricular) value;
			return Integer.toString(curso.hashCode());
		}

		return null;
	}

	public List<CursoExtraCurricular> getCursos() {
		return cursos;
	}

	public void setCursos(List<CursoExtraCurricular> cursos) {
		this.cursos = cursos;
	}

}
