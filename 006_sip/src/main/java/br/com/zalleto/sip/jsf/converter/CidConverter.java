/*
 * Converts Cid entries to the string form of their codigo and back. It matches the submitted text
 * against the codigo of each entry in the component's RESULT_LIST, or returns the value attribute
 * when no list is stored.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cid;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class CidConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {

        if (StringUtils.isNotBlank(value) && component != null) {
            List<Cid> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (Cid c : list) {
                // Each entry checked needs a non-null codigo, since toString is called on it. The
                // first textual match is returned.
                if (value.equals(c.getCodigo().toString())) {
                    return c;
                }
            }
        }

        return null;

    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Cid) {
            Cid c = (Cid) value;
            return c.getCodigo().toString();
        }
        return null;
    }

}
