/*
 * Converts CurriculoMercadoTrababalhoArea constants to their names and back, with no registration
 * annotation on the class.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CurriculoMercadoTrababalhoArea;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class MercadoTrabalhoAreaConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null input throws NullPointerException and an unknown or empty name throws
        // IllegalArgumentException, neither wrapped in ConverterException.
        return CurriculoMercadoTrababalhoArea.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // A null value throws NullPointerException.
        return ((CurriculoMercadoTrababalhoArea) value).name();

    }

}
