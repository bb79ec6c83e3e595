/*
 * Registered as "eventoConverter", it identifies an Evento by the decimal text of its hashCode.
 * Rendering emits that text. On submit the component's RESULT_LIST attribute, read through UtilMB,
 * is searched for the first entity with that hashCode; with no list, the component's current
 * "value" attribute is returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unchecked")
@FacesConverter(value = "eventoConverter")
public class EventoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            final List<Evento> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final Evento e : list) {

                    // parseInt runs inside the loop, so non-numeric text such as "12a" throws
                    // NumberFormatException only when the list is non-empty.
                    if (e.hashCode() == Integer.parseInt(value)) {
                        return e;
                    }
                }

            }
        }

        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof Evento) {

            final Evento e = (Evento) value;
            return Integer.toString(e.hashCode());

        }

        return null;

    }

}
