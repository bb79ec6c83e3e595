/*
 * Converts Conta entities to their hashCode as text and back. It matches the parsed number against
 * the hash of each entry in the component's RESULT_LIST, or returns the value attribute when that
 * list is absent.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Conta;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class ContaConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // isNumeric is false for null and empty strings; one leading minus sign is stripped first
        // so negative hashes resolve; for example, "-5" is matched.
        if (StringUtils.isNumeric(StringUtils.removeStart(value, "-"))) {
            List<Conta> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (Conta obj : list) {
                // value must fit in an int, as every hash written by getAsString does.
                int valueInt = Integer.parseInt(value);
                if (valueInt == obj.hashCode()) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Conta) {
            Conta c = (Conta) value;
            return Integer.toString(c.hashCode());
        }
        return null;
    }

}
