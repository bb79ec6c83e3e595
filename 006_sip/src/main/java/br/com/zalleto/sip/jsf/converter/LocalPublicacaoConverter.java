/*
 * Converts LocalPublicacao entities to and from the toString of their getCodigo, with no
 * registration annotation on the class. On submit the text is looked up in the component's
 * RESULT_LIST attribute, read through UtilMB, and the first entity whose code text equals it is
 * returned. With no list, the component's current "value" attribute is returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unchecked")
public class LocalPublicacaoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            final List<LocalPublicacao> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final LocalPublicacao l : list) {

                    // A null codigo on any entity scanned throws NullPointerException.
                    if (value.equals(l.getCodigo().toString())) {
                        return l;
                    }
                }

            }
        }

        // Blank input, a null component or no match gives null.
        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof LocalPublicacao) {

            final LocalPublicacao l = (LocalPublicacao) value;
            return l.getCodigo().toString();

        }

        return null;
    }

}
