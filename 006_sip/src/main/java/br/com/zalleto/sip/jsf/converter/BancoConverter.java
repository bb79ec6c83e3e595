/*
 * Registered as bancoConverter, it writes a Banco as its codigo. It reads the text back by
 * searching the component's RESULT_LIST for an entry whose codigo equals the submitted text.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Banco;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter("bancoConverter")
public class BancoConverter implements Converter {

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value) && component != null) {
            List<Banco> list = UtilMB.getInstance().getComponentAttribute(component, "RESULT_LIST");
            if (list == null) {
                // If the component holds no result list, its value attribute is returned
                // unchanged.
                return UtilMB.getInstance().getComponentAttribute(component, "value");
            }
            for (Banco obj : list) {
                // The first entry for which value.equals(codigo) holds is returned.
                if (value.equals(obj.getCodigo())) {
                    return obj;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object value) {
        if (value != null && value instanceof Banco) {
            Banco c = (Banco) value;
            // A bank with no codigo yields null, so it gets no option value.
            if (c.getCodigo() != null) {
                return c.getCodigo().toString();
            }
        }
        return null;
    }

}
