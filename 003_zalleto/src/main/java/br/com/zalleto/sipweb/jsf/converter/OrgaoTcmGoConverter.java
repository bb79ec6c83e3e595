/*
 * Converts OrgaoTcmgo items to their hashCode as text and back, using the list set through
 * setOrgaos. Both directions return null while that list is null, so it must be set before any
 * conversion.
 */
package br.com.zalleto.sipweb.jsf.converter;

import br.com.zalleto.sip.persistence.vo.go.tcm.OrgaoTcmgo;

import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.FacesConverter;

@FacesConverter(value = "orgaoTcmGoConverter")
public class OrgaoTcmGoConverter implements Converter {

    private List<OrgaoTcmgo> orgaos;

    @Override
    public Object getAsObject(FacesContext cont, UIComponent comp, String str) {
        if (str != null && str.length() > 0 && orgaos != null) {

            for (OrgaoTcmgo orgao : orgaos) {
                // Non-numeric text makes parseInt throw NumberFormatException; otherwise the first
                // orgao with a matching hash is returned.
                if (orgao.hashCode() == Integer.parseInt(str)) {
                    return orgao;
                }
            }
        }
        return null;
    }

    @Override
    public String getAsString(FacesContext cont, UIComponent comp, Object obj) {
        if (obj != null && orgaos != null) {

            // Hashes whatever object is passed; e.g. a hash of 987 becomes "987".
            Integer hash = obj.hashCode();
            return hash.toString();
        }
        return null;
    }

    public List<OrgaoTcmgo> getOrgaos() {
        return orgaos;
    }

    public void setOrgaos(List<OrgaoTcmgo> orgaos) {
        this.orgaos = orgaos;
    }
}
