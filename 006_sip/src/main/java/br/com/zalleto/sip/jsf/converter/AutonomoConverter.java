/*
 * Converts Autonomo entities through the hashCode of their composite key. It searches a list given
 * to the constructor or setter, not a component attribute. It carries no annotation, so it is
 * created in code, and while the list is null both directions return null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Autonomo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class AutonomoConverter implements Converter {

    private List<Autonomo> autonomosList;

    public AutonomoConverter() {
    }

    public AutonomoConverter(List<Autonomo> autonomosList) {
        this.autonomosList = autonomosList;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        // Non-empty text must parse as an int; the first autonomo whose key hash matches is
        // returned.
        if (value != null && value.length() > 0 && this.getAutonomosList() != null) {
            for (Autonomo a : this.getAutonomosList()) {
                if (a.getAutonomoPK().hashCode() == Integer.parseInt(value)) {
                    return a;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {

        if (obj != null && this.getAutonomosList() != null) {
            // The hash comes from the object itself; the list only has to be non-null.
            Integer hash = ((Autonomo) obj).getAutonomoPK().hashCode();
            return hash.toString();
        }

        return null;
    }

    public List<Autonomo> getAutonomosList() {
        return autonomosList;
    }

    public void setAutonomosList(List<Autonomo> autonomosList) {
        this.autonomosList = autonomosList;
    }

}
