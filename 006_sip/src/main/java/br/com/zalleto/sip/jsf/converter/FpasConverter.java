/*
 * Registered as "fpasConverter", it identifies an Fpas entity by the decimal text of its hashCode.
 * getAsString emits that text. getAsObject accepts only digit strings with an optional leading
 * minus, then returns the first entity in the component's RESULT_LIST attribute, read through
 * UtilMB, whose hashCode equals the parsed number. When no list is set, it returns the component's
 * current "value" attribute.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Fpas;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter(value = "fpasConverter")
public class FpasConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // isDigits accepts only unsigned digit strings, so one leading minus sign is stripped first.
        if (NumberUtils.isDigits(StringUtils.removeStart(value, "-")) && component != null) {

            final List<Fpas> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final Fpas e : list) {

                    // Digits too large for an int, such as "99999999999", pass isDigits yet make
                    // parseInt throw NumberFormatException.
                    if (e.hashCode() == Integer.parseInt(value)) {
                        return e;
                    }
                }

            }

        }

        // Text failing the digit check, a null component or no matching hashCode gives null.
        return null;

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof Fpas) {

            final Fpas e = (Fpas) value;
            // Negative hashCodes produce text with a leading minus sign.
            return Integer.toString(e.hashCode());
        }

        return null;
    }

}
