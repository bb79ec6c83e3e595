/*
 * Converter built around a caller-supplied list of Form objects. It renders each form as the
 * string of its codigo and resolves submitted text back to the matching listed instance. It has no
 * FacesConverter registration, so a page must get an instance from a bean.
 */
package br.com.zalleto.sip.commmons.converters;

import br.com.zalleto.sip.persistence.entity.Form;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class FormConverter implements Converter {

    private final List<Form> forms;

    public FormConverter(List<Form> forms) {
        this.forms = forms;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Blank input, a missing component or a null list all resolve to null.
        if (StringUtils.isNotBlank(value) && component != null && forms != null) {

            for (Form obj : forms) {
                // Linear scan in which the first form whose codigo prints equal to the submitted
                // text wins, so the text 12 matches codigo 12.
                if (value.equals(obj.getCodigo().toString())) {
                    return obj;
                }
            }
        }
        return null;

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Form) {
            Form c = (Form) value;
            // A form without a codigo renders as null.
            if (c.getCodigo() != null) {
                return c.getCodigo().toString();
            }
        }
        return null;
    }
}
