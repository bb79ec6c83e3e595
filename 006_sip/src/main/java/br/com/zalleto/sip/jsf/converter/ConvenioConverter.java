package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Convenio;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Not annotated; constructed with the list of agreements, and key hashes are the submitted keys.
 */
public class ConvenioConverter implements Converter {

    private List<Convenio> convenios;

    public ConvenioConverter() {
    }

    public ConvenioConverter(List<Convenio> convenios) {
        this.convenios = convenios;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Returns null when no list was supplied, and a non-numeric value throws
        // NumberFormatException.
        if (value != null && value.length() > 0 && this.getConvenios() != null) {
            String[] parts = value.split(":", 2);
            int hash = Integer.parseInt(parts[0]);
            int skip = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            for (Convenio c : this.getConvenios()) {
                // Matches by the key's hash, then by position among the agreements in the list
                // that share that hash.
                if (c.getConvenioPK().hashCode() == hash && skip-- == 0) {
                    return c;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        // Without a list every object renders as null.
        if (obj != null && this.getConvenios() != null) {
            Object key = ((Convenio) obj).getConvenioPK();
            Integer hash = key.hashCode();
            int n = 0;
            for (Convenio c : this.getConvenios()) {
                if (c.getConvenioPK().equals(key)) {
                    break;
                }
                if (c.getConvenioPK().hashCode() == hash) {
                    n++;
                }
            }
            return n == 0 ? hash.toString() : hash + ":" + n;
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
