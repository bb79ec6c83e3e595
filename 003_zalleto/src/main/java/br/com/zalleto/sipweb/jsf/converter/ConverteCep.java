/*
 * Removes every non-digit from a submitted postal code, so "12345-678" reaches the model as
 * "12345678".
 */
package br.com.zalleto.sipweb.jsf.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("br.com.zalleto.sip.converteCep")// PARA NÃO PERMITIR INFORMAR
// OUTROS CARACTERES ALEM DE
// NUMEROS
public class ConverteCep implements Converter {

    @Override
    public Object getAsObject(FacesContext facesContext,
            UIComponent component, String submittedValue) {

        if (StringUtils.isNotBlank(submittedValue)) {
            // Blank input is returned unchanged, so null stays null and a value of only spaces
            // stays as spaces.
            submittedValue = submittedValue.replaceAll("\\D+", "");
        }

        return submittedValue;
    }

    @Override
    public String getAsString(FacesContext facesContext,
            UIComponent component, Object value) {
        // Rendering uses the stored value's toString as is, adding no mask.
        return value.toString();
    }
}
