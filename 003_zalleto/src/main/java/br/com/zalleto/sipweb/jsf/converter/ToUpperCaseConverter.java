/*
 * Optionally upper-cases text in both directions of JSF conversion, driven by a "textoEmCaixaAlta"
 * component attribute read through UtilMB on every call. That read overwrites the field, so a
 * value given to the constructor is replaced before use. Non-null values are upper-cased only when
 * the flag is true; otherwise they pass through unchanged.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "upperCaseConverter")
public class ToUpperCaseConverter implements Converter {

    private boolean textoEmCaixaAlta;

    public ToUpperCaseConverter() {

    }

    public ToUpperCaseConverter(boolean textoEmCaixaAlta) {
        this.textoEmCaixaAlta = textoEmCaixaAlta;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // The cast unboxes the attribute, so it must be present as a Boolean.
        textoEmCaixaAlta = (boolean) UtilMB.getInstance().getComponentAttribute("textoEmCaixaAlta");
        if (null != value) {
            if (textoEmCaixaAlta == true) {
                return value.toUpperCase();
            }
        }
        return value;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        textoEmCaixaAlta = (boolean) UtilMB.getInstance().getComponentAttribute("textoEmCaixaAlta");
        if (null != value) {
            if (textoEmCaixaAlta == true) {
                return value.toString().toUpperCase();
            }
        }
        return (String) value;
    }

}
