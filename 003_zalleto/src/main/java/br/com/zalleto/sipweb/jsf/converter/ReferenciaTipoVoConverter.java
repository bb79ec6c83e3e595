/*
 * Converts ReferenciaTipoVo values to their getCodigo() as text and back, unlike the hash-based
 * Referencia converters alongside it. Candidates come from UtilMB under "REFERENCIAS" on each
 * getAsObject call, and the first one whose code text equals the submitted value is returned.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sipweb.vo.ReferenciaTipoVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "referenciaTipoVoConverter")
public class ReferenciaTipoVoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value)) {
            List<ReferenciaTipoVo> referencias = UtilMB.getInstance().getComponentAttribute("REFERENCIAS");
            for (ReferenciaTipoVo referencia : referencias) {
                // Code 3 gives "3", so "03" or " 3" do not match; no parse is done, so bad text
                // just returns null.
                if (value.equals(Integer.toString(referencia.getCodigo()))) {
                    return referencia;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof ReferenciaTipoVo) {
            ReferenciaTipoVo referencia = (ReferenciaTipoVo) value;
            // Null and other types render as null; otherwise the text is the same code string that
            // getAsObject compares against.
            return Integer.toString(referencia.getCodigo());
        }
        return null;
    }
}
