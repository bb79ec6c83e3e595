/*
 * Converts CodigoSaque entities to and from their codigo strings. getAsObject resolves a submitted
 * codigo against the component's RESULT_LIST attribute and falls back to the component's value
 * attribute when that list is absent.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CodigoSaque;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class CodigoSaqueConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {
        // Blank input or a null component yields null without reading any attribute.
        if (StringUtils.isNotBlank(value) && component != null) {
            final List<CodigoSaque> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            // Only an exact, case-sensitive equals on codigo matches, and with duplicate codigos
            // the earliest list entry is returned.
            for (final CodigoSaque obj : list) {
                if (value.equals(obj.getCodigo())) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {
        // Values that are not CodigoSaque, and entities without a codigo, both render as null.
        if (value != null && value instanceof CodigoSaque) {
            final CodigoSaque c = (CodigoSaque) value;
            if (c.getCodigo() != null) {
                return c.getCodigo();
            }
        }
        return null;
    }

}
