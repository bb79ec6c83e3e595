/*
 * Resolves Trabalhador entities through their hashCode for the converter registered as
 * "ConverteTrabalhador": getAsString writes the hash as text, and getAsObject scans the list for
 * an element with the same hash. The list starts empty with the no-argument constructor and grows
 * through the setter.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter(value = "ConverteTrabalhador")
public class TrabalhadorConveter implements Converter {

    private List<Trabalhador> Trabalhadores;

    public TrabalhadorConveter(List<Trabalhador> Trabalhadores) {
        this.Trabalhadores = Trabalhadores;
    }

    public TrabalhadorConveter() {
        Trabalhadores = new ArrayList<Trabalhador>();
    }

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        if (str != null && str.length() > 0 && getTrabalhadores() != null && NumberUtils.isNumber(str)) {
            for (Trabalhador t : getTrabalhadores()) {
                if (t.hashCode() == Integer.parseInt(str)) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        // Returns null for values that are not Trabalhador and also whenever the list is null,
        // even though the hash itself does not read the list.
        if (obj instanceof Trabalhador && getTrabalhadores() != null) {
            Integer hash = ((Trabalhador) obj).hashCode();
            return hash.toString();
        }
        return null;
    }

    public List<Trabalhador> getTrabalhadores() {
        return Trabalhadores;
    }

    /**
     * A non-null argument is appended into the list already held, modifying that list object in
     * place, so repeated calls accumulate entries; only when either side is null is the reference
     * swapped, e.g. passing null sets the list to null.
     */
    public void setTrabalhadores(List<Trabalhador> Trabalhadores) {
        if (this.Trabalhadores != null && Trabalhadores != null) {
            this.Trabalhadores.addAll(Trabalhadores);
        } else {
            this.Trabalhadores = Trabalhadores;
        }
    }

}
