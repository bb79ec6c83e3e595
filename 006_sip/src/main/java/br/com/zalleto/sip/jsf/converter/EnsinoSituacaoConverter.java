package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EnsinoSituacao;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converts EnsinoSituacao by enum name; unannotated, so it must be bound explicitly.
 */
public class EnsinoSituacaoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null or unknown names throw.
        return EnsinoSituacao.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // Requires an EnsinoSituacao; anything else throws.
        return ((EnsinoSituacao) value).name();

    }

}
