/*
 * Converts ProcessoAdmJudicial entities to their hashCode as text and back. getAsObject scans
 * processosAdmJudiciais, filled by the constructor or setter, and returns null while it is null;
 * getAsString works without a list. A rendered value comes back as an object only if an entity
 * with an equal hash is still in the list.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.ProcessoAdmJudicial;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "processoAdmJudicialConverter")

public class ProcessoAdmJudicialConverter implements Converter {

    /**
     * The field is public as well as reachable through the getter and setter, so other code can
     * assign it directly.
     */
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
                // parseInt runs on each iteration and throws NumberFormatException for non-numeric
                // text; with an empty list, null is returned without any parse.
                if (p.hashCode() == Integer.parseInt(value)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        // The instanceof test already rules out null, so null and other types render as null.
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
