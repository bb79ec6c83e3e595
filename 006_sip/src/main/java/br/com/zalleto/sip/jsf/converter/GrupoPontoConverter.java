/*
 * Converts GrupoPonto entities to and from the decimal text of their GrupoPontoPK's hashCode, with
 * no registration annotation on the class. On submit the text is compared as a string with each
 * key hash in the component's RESULT_LIST attribute, read through UtilMB, and the first match is
 * returned. With no list, the component's current "value" attribute is returned.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.GrupoPonto;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class GrupoPontoConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {

        if (StringUtils.isNotBlank(value) && uiComponent != null) {

            final List<GrupoPonto> list = UtilMB.getInstance().getComponentAttribute(uiComponent, "RESULT_LIST");

            if (list == null) {

                return UtilMB.getInstance().getComponentAttribute(uiComponent, "value");

            } else {

                for (final GrupoPonto grupoPonto : list) {
                    // Comparing strings rather than parsing avoids NumberFormatException on
                    // non-numeric input, which simply matches nothing.
                    if (value.equals(String.valueOf(grupoPonto.getGrupoPontoPK().hashCode()))) {
                        return grupoPonto;
                    }
                }

            }

        }

        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object value) {

        if (value != null && value instanceof GrupoPonto) {

            final GrupoPonto grupoPonto = (GrupoPonto) value;
            return String.valueOf(grupoPonto.getGrupoPontoPK().hashCode());

        }

        return null;

    }

}
