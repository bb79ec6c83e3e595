/*
 * Converts TrabalhadorDocumentoApresentado entities to and from the decimal text of their hashCode
 * for JSF components. The list has no initializer and no constructor sets it, so
 * setDocumentosApresentados must be called before getAsObject runs; getAsString never reads the
 * list.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class TrabalhadorDocumentoApresentadoConverter implements Converter {

    // Class properties
    private List<TrabalhadorDocumentoApresentado> documentosApresentados;


    // Getters & Setters
    public List<TrabalhadorDocumentoApresentado> getDocumentosApresentados() {
        return documentosApresentados;
    }

    public void setDocumentosApresentados(List<TrabalhadorDocumentoApresentado> documentosApresentados) {
        this.documentosApresentados = documentosApresentados;
    }


    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // An empty list, blank text or text NumberUtils.isNumber rejects returns null; otherwise
        // the first document whose hashCode equals the parsed value is returned, so when two
        // documents share a hash the earlier one in the list wins.
        if (StringUtils.isNotBlank(value) && !documentosApresentados.isEmpty() && NumberUtils.isNumber(value)) {
            int hashCode = Integer.parseInt(value);

            for (TrabalhadorDocumentoApresentado documentoApresentado : documentosApresentados) {
                if (documentoApresentado.hashCode() == hashCode) {
                    return documentoApresentado;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof TrabalhadorDocumentoApresentado) {
            TrabalhadorDocumentoApresentado documentoApresentado = (TrabalhadorDocumentoApresentado) value;

            return Integer.toString(documentoApresentado.hashCode());
        }
        return null;
    }

}
