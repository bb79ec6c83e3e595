package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.commmons.converters.PkHashKeys;
import br.com.zalleto.sip.persistence.entity.Divisao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Identifies a Divisao by the hashCode of its DivisaoPK, looked up in the list given at
 * construction; a key whose hash an earlier Divisao in the list shares gets ":n" appended, n being
 * how many such Divisoes precede it.
 */
public class DivisaoConverter implements Converter {

    private final List<Divisao> divisoes;

    /**
     * The list is held by reference; later changes to it affect lookups.
     */
    public DivisaoConverter(final List<Divisao> divisoes) {

        this.divisoes = divisoes;
    }

    @Override
    public Object getAsObject(final FacesContext cont, final UIComponent comp, final String value) {

        if (value != null && value.length() > 0 && divisoes != null) {

            // parseInt throws NumberFormatException for non-numeric input. Among keys with
            // equal hashCode, the suffix picks the one at that position in list order.
            return PkHashKeys.find(divisoes, Divisao::getDivisaoPK, value);

        }
        return null;
    }

    @Override
    public String getAsString(final FacesContext cont, final UIComponent comp, final Object value) {

        if (value != null && divisoes != null) {

            // Emits nothing when the constructor list was null, even for a valid Divisao.
            return PkHashKeys.keyOf(divisoes, Divisao::getDivisaoPK, (Divisao) value);

        }

        return null;
    }

}
