/*
 * Registered as "localTrabalhoConverter", it identifies a LocalTrabalho by the codigo of its
 * LocalTrabalhoPK, and rendering returns that codigo. On submit the text is looked up in the
 * component's RESULT_LIST attribute, read through UtilMB, and the first entity with an equal
 * codigo is returned. With no list, the component's current "value" attribute is returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "localTrabalhoConverter")
public class LocalTrabalhoConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        if (StringUtils.isNotBlank(value) && component != null) {

            final List<LocalTrabalho> localTrabalhoList = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");

            if (localTrabalhoList == null) {

                return UtilMB.getInstance().getComponentAttribute(component, "value");

            } else {

                for (final LocalTrabalho localTrabalho : localTrabalhoList) {

                    // Compares the codigo of the key, the part getAsString emits.
                    if (localTrabalho.getLocalTrabalhoPK().getCodigo().equals(value)) {
                        return localTrabalho;
                    }
                }

            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {

        if (value != null && value instanceof LocalTrabalho) {

            final LocalTrabalho localTrabalho = (LocalTrabalho) value;
            // Only the codigo is emitted, so two entities whose keys share a codigo render alike
            // and getAsObject returns whichever comes first in the list.
            return localTrabalho.getLocalTrabalhoPK().getCodigo();

        }

        return null;
    }

}
