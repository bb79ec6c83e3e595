/*
 * Converts Vinculo entities using the hashCode of their getVinculoPK() key rather than of the
 * entity itself, registered as "vinculoConverter". The list starts null, so both conversions
 * return null until setVinculos supplies one.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "vinculoConverter")
public class VinculoConverter implements Converter {

    private List<Vinculo> vinculos;

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        if (str != null && str.length() > 0 && vinculos != null) {
            for (Vinculo vinculo : vinculos) {
                if (vinculo.getVinculoPK().hashCode() == Integer.parseInt(str)) {
                    return vinculo;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        if (obj != null && vinculos != null) {
            Integer hash = ((Vinculo) obj).getVinculoPK().hashCode();
            return hash.toString();
        }
        return null;
    }

    public void setVinculos(List<Vinculo> vinculos) {
        // When a list is already held, a new ArrayList with the old entries followed by the new
        // ones replaces it, leaving both lists untouched; e.g. holding [a] and passing [b] yields
        // a fresh [a, b]. Passing null sets the list to null.
        if (this.vinculos != null && vinculos != null) {
            List<Vinculo> todos = new ArrayList<Vinculo>(this.vinculos);
            todos.addAll(vinculos);
            this.vinculos = todos;
        } else {
            this.vinculos = vinculos;
        }
    }

    public List<Vinculo> getVinculos() {
        return vinculos;
    }

}
