/*
 * Converts CodigoMovimentoSefip entries to their codigo string and back. It finds the entry in the
 * component's RESULT_LIST whose codigo equals the submitted text.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CodigoMovimentoSefip;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

import org.apache.commons.lang3.StringUtils;

public class CodigoMovimentoSefipConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value) && component != null) {
            List<CodigoMovimentoSefip> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                // Without a stored list, the value attribute is handed back unconverted.
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (CodigoMovimentoSefip obj : list) {
                // value is non-blank here, so an entry with a null codigo simply fails to match
                // instead of throwing.
                if (value.equals(obj.getCodigo())) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof CodigoMovimentoSefip) {
            CodigoMovimentoSefip c = (CodigoMovimentoSefip) value;
            // Returns the codigo as is, null included.
            return c.getCodigo();
        }
        return null;
    }
}
