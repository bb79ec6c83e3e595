/*
 * Supplies autocomplete matches for Cnae entries from the parameter service and also stores them
 * on the current component as RESULT_LIST, the attribute the converters in this package search to
 * turn a submitted codigo back into an entity.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cnae;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

@ManagedBean
@RequestScoped
public class CnaeAutoComplete {

    @EJB
    private CadastroParametroService parametroService;

    public List<Cnae> onCompleteMethodListener(final String value) {
        final List<Cnae> cnaes = parametroService.getCnae(value);
        final UtilMB utilMB = UtilMB.getInstance();
        // The stored list is replaced on every query, so a later conversion only sees the matches
        // from the last completion.
        utilMB.setAttributeOnCurrentComponent("RESULT_LIST", cnaes);
        return cnaes;
    }

    public Cnae getNew() {
        return new Cnae();
    }
}
