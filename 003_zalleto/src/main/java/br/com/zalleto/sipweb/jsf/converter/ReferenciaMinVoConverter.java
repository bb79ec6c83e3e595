/*
 * Converts ReferenciaMinVo values to their hashCode as text and back, caching the candidate list
 * in a field. getAsObject loads that list from UtilMB under "REFERENCIAS" only when the field is
 * null or empty. A non-empty list given through setReferencias is therefore used as is, and a
 * loaded list is reused by later calls on the same instance.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

import org.apache.commons.lang3.StringUtils;

@FacesConverter(value = "referenciaMinVoConverter")
public class ReferenciaMinVoConverter implements Converter {

    /**
     * Empty at the start, which makes the first getAsObject call load the list from UtilMB.
     */
    private List<ReferenciaMinVo> referencias = new ArrayList<>();

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (StringUtils.isNotBlank(value)) {
            if (referencias == null || referencias.isEmpty()) {
                // A loaded empty list triggers another load on the next call; if the load returns
                // null, the loop below throws NullPointerException.
                loadReferencias();
            }
            for (ReferenciaMinVo referencia : referencias) {
                // Matched as text, so "7.0" or "x" return null rather than throwing; a hash of 7
                // matches only "7".
                if (value.equals(Integer.toString(referencia.hashCode()))) {
                    return referencia;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        if (obj != null && obj instanceof ReferenciaMinVo) {
            ReferenciaMinVo referencia = (ReferenciaMinVo) obj;
            return Integer.toString(referencia.hashCode());
        }
        return null;
    }

    /**
     * Overwrites whatever list the field held, including one passed to setReferencias.
     */
    private void loadReferencias() {
        referencias = UtilMB.getInstance().getComponentAttribute("REFERENCIAS");
    }

    public List<ReferenciaMinVo> getReferencias() {
        return referencias;
    }

    public void setReferencias(List<ReferenciaMinVo> referencias) {
        this.referencias = referencias;
    }
}
