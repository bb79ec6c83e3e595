/*
 * Converts DiariaInternacional entities to and from the decimal text of their id. Rendering emits
 * Integer.toString(getId()). On submit the text is matched against the component's RESULT_LIST
 * attribute, read through UtilMB, and when no list is set the component's existing "value"
 * attribute is returned unchanged. No @FacesConverter annotation appears on the class.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DiariaInternacional;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class DiariaInternacionalConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            final List<DiariaInternacional> list = UtilMB.getInstance().getComponentAttribute(component,
                    "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final DiariaInternacional d : list) {

                    // Comparison is by text, so "007" does not match id 7; the first equal id in
                    // list order is returned.
                    if (Integer.toString(d.getId()).equals(value)) {
                        return d;
                    }
                }

            }
        }

        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof DiariaInternacional) {

            final DiariaInternacional d = (DiariaInternacional) value;
            return Integer.toString(d.getId());

        }

        return null;
    }

}
