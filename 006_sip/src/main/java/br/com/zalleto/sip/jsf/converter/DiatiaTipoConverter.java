/*
 * Registered as "diariaTipoConverter", it renders a DiariaTipo by its constant name and turns a
 * submitted name back into the constant with valueOf.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.DiariaTipo;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "diariaTipoConverter")
public class DiatiaTipoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null or empty returns null; a name outside DiariaTipo throws.
        if (value == null || value.isEmpty()) {
            return null;
        }
        return DiariaTipo.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value == null) {
            // A null value renders as an empty string, which getAsObject maps back to null.
            return "";
        }
        // Any other type throws ClassCastException.
        return ((DiariaTipo) value).name();

    }

}
