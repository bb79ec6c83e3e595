/*
 * Registered as "entidadeNaturezaJuridica", it converts EntidadeNaturezaJuridica constants to and
 * from their names through name and valueOf.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EntidadeNaturezaJuridica;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "entidadeNaturezaJuridica")
public class EntidadeNaturezaJuridicaConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null or empty input converts to null; unknown input throws.
        if (value == null || value.isEmpty()) {

            return null;

        }

        return EntidadeNaturezaJuridica.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        if (value != null && value instanceof EntidadeNaturezaJuridica) {

            // name() is exactly what valueOf expects, so a rendered value converts back to the
            // same constant.
            return ((EntidadeNaturezaJuridica) value).name();

        }

        // Null, or a value of any other type, renders as null; no ClassCastException is thrown.
        return null;
    }

}
