package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Divisao;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Matches Divisao by the hash code of its primary key; a key whose hash an earlier Divisao in the
 * list shares gets ":n" appended, n being how many such Divisoes precede it.
 */
public class DivisaoConverter implements Converter {
    
    private List<Divisao> divisoes;
    
    public DivisaoConverter(List<Divisao> divisoes) {
        this.divisoes = divisoes;
    }
    
    public DivisaoConverter() {
        // Starts empty, so lookups return null until a list is given.
        divisoes = new ArrayList<>();
    }
    
    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null && value.length() > 0 && divisoes != null) {
            String[] parts = value.split(":", 2);
            int hash = Integer.parseInt(parts[0]);
            int skip = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            for (Divisao d : divisoes) {
                // A non-integer value throws NumberFormatException; among colliding hashes the
                // suffix picks the one at that position in list order.
                if (d.getDivisaoPK().hashCode() == hash && skip-- == 0) {
                    return d;
                }
            }
        }
        
        return null;
    }
    
    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Renders nothing when the list is null, even for a valid Divisao.
        if (value != null && divisoes != null) {
            Integer hash = ((Divisao) value).getDivisaoPK().hashCode();
            int n = 0;
            for (Divisao d : divisoes) {
                if (d.getDivisaoPK().equals(((Divisao) value).getDivisaoPK())) {
                    break;
                }
                if (d.getDivisaoPK().hashCode() == hash) {
                    n++;
                }
            }
            
            return n == 0 ? hash.toString() : hash + ":" + n;
        }
        
        return null;
    }

    public List<Divisao> getDivisoes() {
        return divisoes;
    }

    public void setDivisoes(List<Divisao> divisoes) {
        this.divisoes = divisoes;
    }
}
