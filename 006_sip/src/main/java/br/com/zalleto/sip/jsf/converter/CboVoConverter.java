/*
 * Registered as cboVoConverter, it writes a CboVo as its occupation number. It reads the text back
 * by scanning the component's RESULT_LIST for the same number.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sipweb.vo.CboVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("cboVoConverter")
public class CboVoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value) && component != null) {
            List<CboVo> cbos = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (cbos == null) {
                // With no result list, the component's value attribute is returned instead of a
                // lookup.
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (CboVo c : cbos) {
                // Each entry checked needs a non-null occupation number, since equals is called on
                // it.
                if (c.getNumeroOcupacao().equals(value)) {
                    return c;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null && obj instanceof CboVo) {
            CboVo c = (CboVo) obj;
            // Returns null when the occupation number itself is null.
            return c.getNumeroOcupacao();
        }
        return null;
    }

}
