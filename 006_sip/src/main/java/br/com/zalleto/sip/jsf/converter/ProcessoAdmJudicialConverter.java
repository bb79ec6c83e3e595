/*
 * Identifies each ProcessoAdmJudicial by its hashCode text and resolves submitted text against a
 * list held in the converter itself, not on the component. The list comes from the second
 * constructor or from setProcessosAdmJudiciais. With the no-argument constructor the list stays
 * null, so getAsObject returns null for any input.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("processoAdmJudicialConverter")
public class ProcessoAdmJudicialConverter implements Converter {

	public List<ProcessoAdmJudicial> processosAdmJudiciais;

	public ProcessoAdmJudicialConverter() {
	}

	public ProcessoAdmJudicialConverter(List<ProcessoAdmJudicial> processosAdmJudiciais) {
		this.processosAdmJudiciais = processosAdmJudiciais;
	}

	@Override
	public Object getAsObject(FacesContext context, UIComponent component, String value) {

		if (value != null && value.length() > 0 && getProcessosAdmJudiciais() != null) {
			for (ProcessoAdmJudicial p : getProcessosAdmJudiciais()) {
				// A match needs the same hashCode that getAsString rendered; for example, an entry
				// hashing to -42 is written as "-42" and parses back to -42.
				if (p.hashCode() == Integer.parseInt(value)) {
					return p;
				}
			}
		}
		return null;
	}

	@Override
	public String getAsString(FacesContext context, UIComponent component, Object obj) {

		if (obj != null && obj instanceof ProcessoAdmJudicial) {
			ProcessoAdmJudicial p = (ProcessoAdmJudicial) obj;
			return Integer.toString(p.hashCode());
		}
		return null;
	}

	public List<ProcessoAdmJudicial> getProcessosAdmJudiciais() {
		return processosAdmJudiciais;
	}

	public void setProcessosAdmJudiciais(List<ProcessoAdmJudicial> processosAdmJudiciais) {
		this.processosAdmJudiciais = processosAdmJudiciais;
	}
}
