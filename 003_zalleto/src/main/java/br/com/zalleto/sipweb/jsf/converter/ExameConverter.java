/*
 * Converts Exame entities to and from the decimal text of their hashCode, searching the list
 * passed to the only constructor.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.entity.Exame;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter("ExameConverter")
public class ExameConverter implements Converter {
    /**
     * Final and assigned once per instance, so the searched list is fixed for the converter's
     * life.
     */
    private final List<Exame> exames;

    public ExameConverter(List<Exame> exames) {
        this.exames = exames;
    }

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {
        if (value != null && value.length() > 0 && exames != null) {
            for (Exame e : exames) {
                // The text is parsed on each pass, and the first exam in list order with an equal
                // hash is returned.
                if (e.hashCode() == Integer.parseInt(value)) {
                    return e;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
        if (object != null && exames != null) {
            // Hashes any object without a cast. A rendered key finds its entry again only if that
            // object's hashCode is unchanged when submitted back.
            int hash = object.hashCode();

            return Integer.toString(hash);
        }

        return null;
    }
}
