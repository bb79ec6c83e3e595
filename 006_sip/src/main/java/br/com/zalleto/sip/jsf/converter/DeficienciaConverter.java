/*
 * Maps DeficienciaRais constants to their names for rendering and back for submission, with no
 * registration annotation on the class.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.DeficienciaRais;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class DeficienciaConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        try {
            return DeficienciaRais.valueOf(value);
        } catch (IllegalArgumentException e) {
            // An unknown or empty name becomes a ConverterException, which JSF reports as a
            // conversion failure; a null name throws NullPointerException, which is not caught.
            throw new ConverterException(e);
        }

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {

        return ((DeficienciaRais) value).name();

    }

}
