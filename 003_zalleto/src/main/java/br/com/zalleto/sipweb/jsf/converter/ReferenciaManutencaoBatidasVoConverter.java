/*
 * Converts ReferenciaManutencaoBatidasVo values to their hashCode as text and back, without
 * holding any state. Each getAsObject call fetches the candidates from UtilMB under the key
 * "REFERENCIAS", so that list must be available there before a value can be resolved.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.vo.ReferenciaManutencaoBatidasVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "referenciaManutencaoBatidasVoConverter")
public class ReferenciaManutencaoBatidasVoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value)) {
            // The result is not checked for null, so if UtilMB returns null the loop below throws
            // NullPointerException.
            List<ReferenciaManutencaoBatidasVo> referencias = UtilMB.getInstance().getComponentAttribute("REFERENCIAS");
            for (ReferenciaManutencaoBatidasVo referencia : referencias) {
                // Compares strings, so no parse can fail: "abc" or "1.5" simply match nothing. A
                // hash of 8 matches "8" but not "08" or "+8".
                if (value.equals(Integer.toString(referencia.hashCode()))) {
                    return referencia;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof ReferenciaManutencaoBatidasVo) {
            ReferenciaManutencaoBatidasVo referencia = (ReferenciaManutencaoBatidasVo) value;
            return Integer.toString(referencia.hashCode());
        }
        return null;
    }
}
