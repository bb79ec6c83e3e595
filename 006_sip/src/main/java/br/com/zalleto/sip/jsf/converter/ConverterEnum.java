package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.persistence.entity.EpiTipoProtecao;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

/**
 * Converts EpiTipoProtecao constants by enum name; the round trip holds because name() and valueOf
 * use the same string.
 */
@FacesConverter(value = "tipoProtecaoConverter")
public class ConverterEnum implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {

        // Null or empty names return null; unknown names throw.
        if (value == null || value.isEmpty()) {
            return null;
        }
        return EpiTipoProtecao.valueOf(value);

    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {

        // A value that is not an EpiTipoProtecao causes ClassCastException; null renders as an
        // empty string.
        if (value == null) {
            return "";
        }
        return ((EpiTipoProtecao) value).name();

    }

}
