/*
 * Registered as agenciaConverter, it turns an Agencia into its hashCode as text. It turns the text
 * back by searching the list the component keeps under RESULT_LIST for an entry with an equal
 * hash.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Agencia;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("agenciaConverter")
public class AgenciaConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value) && component != null) {
            List<Agencia> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                // Without a result list, the component's current value attribute is returned as
                // the object instead.
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (Agencia a : list) {
                // value must parse as an int, as getAsString writes it. The first entry with that
                // hash is returned, so of two entries with equal hashes only the earlier one can
                // be chosen.
                if (a.hashCode() == Integer.parseInt(value)) {
                    return a;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Agencia) {
            Agencia a = (Agencia) value;
            return Integer.toString(a.hashCode());
        }
        return null;
    }
}
