package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.FonteRecursoUnidade;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

/**
 * Maps FonteRecursoUnidade to and from its name on submit and on render.
 */
@FacesConverter(value = "recursoConverter")
public class FonteRecursoConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            // Unchecked cast; RESULT_LIST must contain only FonteRecursoUnidade values.
            final List<FonteRecursoUnidade> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                // Without a list, the component's existing value is returned.
                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final FonteRecursoUnidade obj : list) {
                    // Matches on name(), the same value getAsString emits, so the two directions
                    // round trip.
                    if (value.equals(obj.name())) {
                        return obj;
                    }
                }

            }
        }

        // Blank input, null component or unmatched name gives null.
        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof FonteRecursoUnidade) {

            final FonteRecursoUnidade f = (FonteRecursoUnidade) value;
            // equals(null) is always false for a non-null receiver, so this test always passes.
            if (!f.name().equals(null)) {

                return f.name();
            }

        }

        return null;
    }

}
