package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.UF;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * JSF converter between a UF constant and its string form; both directions use the enum's own name
 * and toString.
 */
@FacesConverter(value = "br.com.zalleto.sipweb.converteUf")
public class ConverteUF implements Converter {

    @Override
    public Object getAsObject(final FacesContext facesContext, final UIComponent component, final String submittedValue) {

        // A null or empty submission yields null; an unknown name throws IllegalArgumentException.
        if (submittedValue == null || submittedValue.isEmpty()) {
            return null;
        }
        return UF.valueOf(submittedValue);

    }

    @Override
    public String getAsString(final FacesContext facesContext, final UIComponent component, final Object value) {

        // A null bound value renders as an empty string.
        if (value == null) {
            return "";
        }
        return value.toString();

    }

}
