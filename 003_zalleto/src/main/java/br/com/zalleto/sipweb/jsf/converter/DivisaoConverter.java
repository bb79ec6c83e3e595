package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.commmons.converters.PkHashKeys;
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
            // A non-integer value throws NumberFormatException; among colliding hashes the
            // suffix picks the one at that position in list order.
            return PkHashKeys.find(divisoes, Divisao::getDivisaoPK, value);
        }
        
        return null;
    }
    
    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Renders nothing when the list is null, even for a valid Divisao.
        if (value != null && divisoes != null) {
            return PkHashKeys.keyOf(divisoes, Divisao::getDivisaoPK, (Divisao) value);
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
