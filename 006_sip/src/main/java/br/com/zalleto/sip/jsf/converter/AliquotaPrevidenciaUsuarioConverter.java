/*
 * Registered as aliquotaPrevidenciaUsuarioConverter, it writes each AliquotaPrevidenciaUsuario as
 * the decimal codigo of its primary key. It reads the text back by finding the entry with that
 * codigo in the component's RESULT_LIST.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AliquotaPrevidenciaUsuario;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.math.NumberUtils;

@FacesConverter("aliquotaPrevidenciaUsuarioConverter")
public class AliquotaPrevidenciaUsuarioConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        // NumberUtils.isDigits rejects null, empty, signed and decimal text. So "-1" or "1.5" give
        // null, while "15" goes on to the lookup.
        if (NumberUtils.isDigits(value) && component != null) {
            List<AliquotaPrevidenciaUsuario> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (AliquotaPrevidenciaUsuario obj : list) {
                // The codes are compared as text, so "015" does not match codigo 15, whose
                // String.valueOf is "15".
                String codigoStr = String.valueOf(obj.getAliquotaPrevidenciaUsuarioPK().getCodigo());
                if (value.equals(codigoStr)) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof AliquotaPrevidenciaUsuario) {
            AliquotaPrevidenciaUsuario obj = (AliquotaPrevidenciaUsuario) value;
            // The entity's primary key must be non-null here.
            return String.valueOf(obj.getAliquotaPrevidenciaUsuarioPK().getCodigo());
        }
        return null;
    }

}
