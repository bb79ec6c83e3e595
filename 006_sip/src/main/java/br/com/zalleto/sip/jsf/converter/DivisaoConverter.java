package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Divisao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Identifies a Divisao by the hashCode of its DivisaoPK, looked up in the list given at
 * construction.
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

            for (final Divisao d : divisoes) {

                // parseInt throws NumberFormatException for non-numeric input. Two keys with equal
                // hashCode make the first in list order win.
                if (d.getDivisaoPK().hashCode() == Integer.parseInt(value)) {
                    return d;
                }
            }

        }
        return null;
    }

    @Override
    public String getAsString(final FacesContext cont, final UIComponent comp, final Object value) {

        if (value != null && divisoes != null) {

            // Emits nothing when the constructor list was null, even for a valid Divisao.
            final Integer hash = ((Divisao) value).getDivisaoPK().hashCode();
            return hash.toString();

        }

        return null;
    }

}
