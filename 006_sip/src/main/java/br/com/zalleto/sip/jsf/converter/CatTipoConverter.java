/*
 * Registered as catTipoConverter, it maps CatTipo constants to their names and back.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CatTipo;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("catTipoConverter")
public class CatTipoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        // Only exact constant names convert. Any other text throws IllegalArgumentException, and
        // null throws NullPointerException.
        return CatTipo.valueOf(value);
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {

        return ((CatTipo) value).name();
    }

}
