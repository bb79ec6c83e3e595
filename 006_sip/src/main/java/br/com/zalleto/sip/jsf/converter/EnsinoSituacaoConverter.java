/*
 * Converts EnsinoSituacao constants to their names and back, wrapping lookup failures in
 * ConverterException; no registration annotation is present.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EnsinoSituacao;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

public class EnsinoSituacaoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null throws; empty or unknown names raise a conversion error.
        try {
            return EnsinoSituacao.valueOf(value);
        } catch (final IllegalArgumentException e) {
            throw new ConverterException(e);
        }

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // A null value throws NullPointerException here and any non-EnsinoSituacao value throws
        // ClassCastException, so only EnsinoSituacao values can be bound.
        return ((EnsinoSituacao) value).name();

    }

}
