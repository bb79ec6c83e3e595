/*
 * Converts Convenio agreements to and from text keys that PkHashKeys builds from each agreement's
 * ConvenioPK. It uses the list set through the constructor or setter, and with no list both
 * directions give null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.commmons.converters.PkHashKeys;
import br.com.zalleto.sip.persistence.entity.Convenio;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class ConvenioConverter implements Converter {

    private List<Convenio> convenios;

    public ConvenioConverter() {
    }

    public ConvenioConverter(List<Convenio> convenios) {
        this.convenios = convenios;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null && value.length() > 0 && this.getConvenios() != null) {
            // Matches by the key's hash, then by position among the agreements in the list
            // that share that hash.
            return PkHashKeys.find(this.getConvenios(), Convenio::getConvenioPK, value);
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null && this.getConvenios() != null) {
            // keyOf is given the whole list, so the key can depend on where the agreement sits in
            // it. getAsString and getAsObject must see the same list for a key to resolve back.
            return PkHashKeys.keyOf(this.getConvenios(), Convenio::getConvenioPK, (Convenio) obj);
        }
        return null;

    }

    public List<Convenio> getConvenios() {
        return convenios;
    }

    public void setConvenios(List<Convenio> convenios) {
        this.convenios = convenios;
    }

}
