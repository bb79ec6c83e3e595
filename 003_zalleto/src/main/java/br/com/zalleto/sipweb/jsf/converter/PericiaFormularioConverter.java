/*
 * Converts PericiaFormulario entities to their getId() as text and back, searching the formularios
 * list given to the constructor or setter. The list starts empty, so a converter built with no
 * arguments resolves nothing until a list is set.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.PericiaFormulario;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.math.NumberUtils;

public class PericiaFormularioConverter implements Converter {

    private List<PericiaFormulario> formularios = new ArrayList<>();

    public PericiaFormularioConverter() {
    }

    public PericiaFormularioConverter(List<PericiaFormulario> formularios) {
        this.formularios = formularios;
    }

    @Override
    public Object getAsObject(FacesContext ctx, UIComponent ui, String str) {
        // formularios is not checked for null here, so a numeric lookup needs a non-null list.
        if (str != null && !str.isEmpty() && NumberUtils.isNumber(str)) {

            // isNumber lets through forms like "2.0" that parseInt rejects with
            // NumberFormatException; "7" becomes 7 and matches the formulario whose getId() is 7.
            int formularioId = Integer.parseInt(str);
            for (PericiaFormulario formulario : formularios) {
                if (formulario.getId() == formularioId) {
                    return formulario;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext ctx, UIComponent ui, Object obj) {
        if (obj != null && obj instanceof PericiaFormulario) {
            PericiaFormulario formulario = (PericiaFormulario) obj;
            // Null and other types render as null.
            return Integer.toString(formulario.getId());
        }
        return null;
    }

    public List<PericiaFormulario> getFormularios() {
        return formularios;
    }

    public void setFormularios(List<PericiaFormulario> formularios) {
        this.formularios = formularios;
    }

}
