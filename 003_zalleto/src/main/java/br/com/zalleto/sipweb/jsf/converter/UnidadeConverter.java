/*
 * Registered as "ConverteUnidade", it renders a Unidade as the text of its hashCode and turns
 * submitted text back into the first list element with that hash. The list starts empty and
 * setUnidades replaces it whole.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Unidade;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "ConverteUnidade")
public class UnidadeConverter implements Converter {

    private List<Unidade> unidades;

    public UnidadeConverter() {
        this.unidades = new ArrayList<Unidade>();
    }

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        // With an empty list the loop never runs and null is returned without parsing; otherwise
        // the text is parsed once per element as it is compared.
        if (str != null && str.length() > 0 && unidades != null) {
            for (Unidade u : unidades) {
                if (u.hashCode() == Integer.parseInt(str)) {
                    return u;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        if (obj != null && unidades != null) {
            Integer hash = ((Unidade) obj).hashCode();
            return hash.toString();
        }
        return null;
    }

    public List<Unidade> getUnidades() {
        return unidades;
    }

    public void setUnidades(List<Unidade> unidades) {
        this.unidades = unidades;
    }

}
