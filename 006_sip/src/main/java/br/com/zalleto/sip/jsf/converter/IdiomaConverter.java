package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Idioma;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

/**
 * Converts Idioma by enum name; unannotated, bound explicitly.
 */
public class IdiomaConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent uiComponent, final String value) {

        // Null or unknown names throw instead of giving null.
        return Idioma.valueOf(value);
    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent uiComponent, final Object value) {

        // Non-Idioma values throw ClassCastException.
        return ((Idioma) value).name();
    }

}
