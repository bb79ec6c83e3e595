package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Epi;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Identifies an Epi by its hashCode, matched against the component's RESULT_LIST.
 */
@FacesConverter(value = "epiConverter")
public class EpiConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // isDigits rejects null, empty and signed strings, so a leading "-" from a negative
        // hashCode is stripped before the check.
        if (NumberUtils.isDigits(StringUtils.removeStart(value, "-")) && component != null) {

            final List<Epi> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list != null) {

                for (final Epi e : list) {
                    // parseInt throws for digit strings beyond int range, e.g. "3000000000".
                    if (e.hashCode() == Integer.parseInt(value)) {
                        return e;
                    }
                }

            } else {

                // Without a result list, the component's current value is kept.
                return UtilMB.getInstance().getComponentAttribute(component, "value");

            }

        }

        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null) {

            final Epi e = (Epi) value;
            // A negative hashCode gives text such as "-17", which getAsObject reads back.
            return Integer.toString(e.hashCode());

        }

        return null;

    }

}
