/*
 * Registered as catLocalAcidenteConverter, it converts CatLocalAcidente constants to their names
 * and back.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CatLocalAcidente;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("catLocalAcidenteConverter")
public class CatLocalAcidenteConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // unknown names fall back to OUTROS
        try {
            // valueOf needs the exact, case-sensitive name. Null text throws NullPointerException,
            // which the catch does not handle.
            return CatLocalAcidente.valueOf(value);
        } catch (IllegalArgumentException e) {
            return CatLocalAcidente.OUTROS;
        }
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
       // value must be a non-null CatLocalAcidente.
       return ((CatLocalAcidente) value).name();
    }

}
