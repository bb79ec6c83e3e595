/*
 * Converts between TipoDocumentoLegal entities and the numeric codigo text a JSF component renders
 * and submits. getAsString writes an entity's codigo as decimal text, and getAsObject parses
 * submitted text and returns the first entity in the held list with that codigo, so the list must
 * be given through the constructor or setter before a postback is decoded.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "tipoDocumentoLegalConverter")
public class TipoDocumentoLegalConverter implements Converter {

    private List<TipoDocumentoLegal> tiposDocumentosLegais;

    public TipoDocumentoLegalConverter() {
        this.tiposDocumentosLegais = new ArrayList<>();
    }

    public TipoDocumentoLegalConverter(List<TipoDocumentoLegal> tiposDocumentosLegais) {
        this.tiposDocumentosLegais = tiposDocumentosLegais;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // Null or empty input yields null without parsing; other text must be a decimal integer
        // for Integer.parseInt, e.g. "42" returns the entity whose getCodigo() is 42.
        if (value != null && !value.isEmpty()) {
            int codigo = Integer.parseInt(value);
            for (TipoDocumentoLegal t : tiposDocumentosLegais) {
                if (t.getCodigo().intValue() == codigo) {
                    return t;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof TipoDocumentoLegal) {
            TipoDocumentoLegal t = (TipoDocumentoLegal) value;
            return Integer.toString(t.getCodigo());
        }
        return null;
    }

    public void setTiposDocumentosLegais(List<TipoDocumentoLegal> tiposDocumentosLegais) {
        this.tiposDocumentosLegais = tiposDocumentosLegais;
    }

}
