/*
 * Registered as "convenioConverter", it converts between Convenio entities and the text of their
 * codconvenio. getAsString renders the code with toString. getAsObject looks the submitted text up
 * in the component's RESULT_LIST attribute, read through UtilMB. When that list is absent, it
 * returns the component's current "value" attribute instead of converting.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Convenio;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("unchecked")
@FacesConverter(value = "convenioConverter")
public class ConverterConvenio implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            final List<Convenio> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final Convenio c : list) {

                    // The first entry whose code equals the submitted text wins; no match falls
                    // through to null.
                    if (value.equals(c.getCodconvenio())) {
                        return c;
                    }
                }

            }
        }

        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof Convenio) {

            final Convenio c = (Convenio) value;
            // A null codconvenio throws NullPointerException here.
            return c.getCodconvenio().toString();

        }

        return null;
    }

}
