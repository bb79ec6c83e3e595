/*
 * Maps CurriculoContatoTipo constants to their names and back.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CurriculoContatoTipo;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class ContatoTipoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // The text must be an exact constant name. Anything else throws IllegalArgumentException,
        // and null throws NullPointerException.
        return CurriculoContatoTipo.valueOf(value);
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        return ((CurriculoContatoTipo) value).name();
    }


}
