/*
 * Registered as "jornadaConverter", it identifies a Jornada by the toString of its JornadaPK.
 * Rendering emits that text. On submit the text is matched against the component's "list"
 * attribute, read directly from getAttributes rather than through UtilMB, and the first match is
 * returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Jornada;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "jornadaConverter")
public class JornadaConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent uiComponent, final String value) {

        if (this.isValidValue(value)) {

            // The attribute read is "list", not "RESULT_LIST"; a missing list gives null instead
            // of falling back to the component's value.
            final List<Jornada> jornadas = (List<Jornada>) uiComponent.getAttributes().get("list");
            if (jornadas != null) {

                for (final Jornada jornada : jornadas) {
                    if (jornada.getJornadaPK().toString().equals(value)) {
                        return jornada;
                    }
                }

            }

        }

        return null;

    }

    private boolean isValidValue(final String value) {

        // Whitespace-only text counts as invalid.
        return value != null && value.trim().length() > 0;
    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent uiComponent, final Object value) {

        if (this.isValidObject(value)) {

            final Jornada jornada = (Jornada) value;
            return jornada.getJornadaPK().toString();

        }

        return null;

    }

    private boolean isValidObject(final Object value) {

        return value != null && value instanceof Jornada;

    }

}
