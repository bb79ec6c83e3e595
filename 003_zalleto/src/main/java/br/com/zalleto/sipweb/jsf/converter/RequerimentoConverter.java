/*
 * Converts SipWebRequerimento entities to their hashCode as text and back. getRequerimentos reads
 * the list lazily from UtilMB under "REQUERIMENTOS" and keeps it in a field. Once a non-empty list
 * has been loaded, the same instance keeps using it for later lookups.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipWebRequerimento;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "requerimentoConverter")
public class RequerimentoConverter implements Converter {

    /**
     * Has no setter; the only way a list gets here is the lazy load in getRequerimentos.
     */
    private List<SipWebRequerimento> requerimentos;

    @Override
    public Object getAsObject(FacesContext facesContext, UIComponent uiComponent, String value) {
        if (StringUtils.isNotBlank(value)) {
            // Goes through the getter rather than the field, so the list is loaded on first use; a
            // null result makes this loop throw NullPointerException.
            for (SipWebRequerimento requerimento : getRequerimentos()) {
                // Text comparison means non-numeric input returns null without an exception.
                if (value.equals(Integer.toString(requerimento.hashCode()))) {
                    return requerimento;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext facesContext, UIComponent uiComponent, Object object) {
        if (object != null && object instanceof SipWebRequerimento) {
            SipWebRequerimento requerimento = (SipWebRequerimento) object;
            return Integer.toString(requerimento.hashCode());
        }
        return null;
    }

    public List<SipWebRequerimento> getRequerimentos() {
        // Reloads while the field is null or empty, so an empty result is fetched again on the
        // next call rather than kept.
        if (requerimentos == null || requerimentos.isEmpty()) {
            requerimentos = UtilMB.getInstance().getComponentAttribute("REQUERIMENTOS");
        }
        return requerimentos;
    }
}
