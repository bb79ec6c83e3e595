/*
 * Converts between the texts Sim and Não and Boolean values for components that use the
 * booleanPtBr converter.
 */
package br.com.zalleto.sip.commmons.converters;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("booleanPtBr")
public class BooleanSipConverter implements Converter {
    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Only the exact text Sim gives true; Não, blank, any other text and null all give false.
        if (value != null) {
            return value.equals("Sim");
        }
        return Boolean.FALSE;

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Null and any value that is not a Boolean render as null.
        if (value != null && value instanceof Boolean) {
            return (Boolean)value ? "Sim" : "Não";
        }
        return null;
    }
}
