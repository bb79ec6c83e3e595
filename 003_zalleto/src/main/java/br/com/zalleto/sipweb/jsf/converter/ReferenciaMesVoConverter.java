/*
 * Converts ReferenciaMesVo values to their hashCode as text and back, with no fields of its own,
 * reading the candidates from UtilMB under "REFERENCIAS" on every getAsObject call. Elements of
 * another type stored under that key would fail the loop's implicit cast with ClassCastException.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.vo.ReferenciaMesVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "referenciaMesVoConverter")
public class ReferenciaMesVoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value)) {
            List<ReferenciaMesVo> referencias = UtilMB.getInstance().getComponentAttribute("REFERENCIAS");
            for (ReferenciaMesVo referencia : referencias) {
                // String comparison avoids parsing, so text like "12x" returns null instead of
                // throwing; a hash of 12 matches only "12".
                if (value.equals(Integer.toString(referencia.hashCode()))) {
                    return referencia;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        // Any other type, or null, renders as null.
        if (value != null && value instanceof ReferenciaMesVo) {
            ReferenciaMesVo referencia = (ReferenciaMesVo) value;
            return Integer.toString(referencia.hashCode());
        }
        return null;
    }
}
