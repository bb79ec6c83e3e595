/*
 * Translates between Causa entities and their codigo strings for a JSF component. getAsString
 * writes out the codigo, and getAsObject maps a submitted codigo back by searching the list kept
 * on the component under RESULT_LIST, the same attribute name CnaeAutoComplete fills with its
 * latest matches.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Causa;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class CausaConverter implements Converter {

    @Override
    public Object getAsObject(final FacesContext context, final UIComponent component, final String value) {
        if (StringUtils.isNotBlank(value) && component != null) {
            final List<Causa> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            // With no stored list, the component's own value attribute is returned as it is.
            if (list == null) {
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            // This is a linear search on codigo where the first match wins: "12" against codigos
            // "10" and "12" yields the second entry, and no match ends in null.
            for (final Causa obj : list) {
                if (value.equals(obj.getCodigo())) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(final FacesContext context, final UIComponent component, final Object value) {
        if (value != null && value instanceof Causa) {
            final Causa c = (Causa) value;
            if (c.getCodigo() != null) {
                return c.getCodigo();
            }
        }
        return null;
    }

}
