/*
 * Converts CurriculoEnsinoBasicoInstrucao constants to their names and back, with no registration
 * annotation.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.CurriculoEnsinoBasicoInstrucao;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class InstrucaoCurriculoEnsinoBasicoConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null input throws NullPointerException and an empty or unknown name throws
        // IllegalArgumentException; neither is wrapped in ConverterException.
        return CurriculoEnsinoBasicoInstrucao.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // A null value throws NullPointerException.
        return ((CurriculoEnsinoBasicoInstrucao) value).name();

    }

}
