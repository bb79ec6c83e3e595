/*
 * Converts between Boolean and the Portuguese labels "Sim" and "Não" for components that use the
 * "booleanPtBr" converter.
 */
package br.com.zalleto.sipweb.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("booleanPtBr")
public class BooleanSipConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null) {
            // Only the exact, case-sensitive text "Sim" gives true, so "Não", "sim" or any other
            // text gives false.
            return value.equals("Sim");
        }

        // A null submission also gives false, never null.
        return Boolean.FALSE;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Boolean) {
            return ((Boolean) value) ? "Sim" : "Não";
        }

        return null;
    }
}
