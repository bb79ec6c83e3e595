/*
 * Converts CboVo occupations through their hashCode as text, looking them up in a list held by the
 * converter. The list is passed in by the constructor or setter, and while it is null both
 * conversions give null.
 */
package br.com.zalleto.sip.jsf.converter;

import br.com.zalleto.sipweb.vo.CboVo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;

public class CboOcupacaoConverter implements Converter {

    private List<CboVo> cboList;

    public CboOcupacaoConverter() {
    }

    public CboOcupacaoConverter(List<CboVo> cboList) {
        this.cboList = cboList;
    }

    @Override
    public Object getAsObject(FacesContext context, UIComponent component, String value) {
        if (value != null && value.length() > 0 && this.getCboList() != null) {
            for (CboVo c : this.getCboList()) {
                // The text must parse as an int. An entry with an equal hash is returned, the
                // earliest one if several share it.
                if (c.hashCode() == Integer.parseInt(value)) {
                    return c;
                }
            }
        }

        return null;
    }

    @Override
    public String getAsString(FacesContext context, UIComponent component, Object obj) {
        if (obj != null && this.getCboList() != null) {
            // Requires a CboVo; the hash is computed from obj, not from the list.
            Integer hash = ((CboVo) obj).hashCode();
            return hash.toString();
        }

        return null;
    }

    public List<CboVo> getCboList() {
        return cboList;
    }

    public void setCboList(List<CboVo> cboList) {
        this.cboList = cboList;
    }

}
