package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.UF;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("br.com.zalleto.sipweb.converteUf")
public class ConverteUF implements Converter {

    /**
     * A null or empty submission yields null; any other text must equal a UF constant name
     * exactly, otherwise valueOf throws IllegalArgumentException.
     */
    @Override
    public Object getAsObject(FacesContext facesContext,
            UIComponent component, String submittedValue) {
        if (submittedValue == null || submittedValue.isEmpty()) {
            return null;
        }
        return UF.valueOf(submittedValue);
    }

    @Override
    public String getAsString(FacesContext facesContext,
            UIComponent component, Object value) {
        // A null value renders as an empty string.
        if (value == null) {
            return "";
        }
        return value.toString();
    }

}
