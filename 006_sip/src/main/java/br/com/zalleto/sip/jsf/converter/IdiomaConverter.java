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

        // Null or empty gives null; unknown names throw.
        if (value == null || value.isEmpty()) {
            return null;
        }
        return Idioma.valueOf(value);
    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent uiComponent, final Object value) {

        // Null gives an empty string; non-Idioma values throw ClassCastException.
        if (value == null) {
            return "";
        }
        return ((Idioma) value).name();
    }

}
