/*
 * Edit form for a SiprevVinculoOrgao record, paired with CadastroVinculoOrgaoSIPREVGridMB. At
 * construction it takes the grid's current record, either the selection or the one made by
 * onInsert. The grid's Crud state chooses create or update when saving. Save and cancel drop this
 * bean from view scope and put the grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroVinculoOrgaoSIPREVEditMB.MB_NAME)
@ViewScoped
public class CadastroVinculoOrgaoSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "vinculoOrgaoSIPREVEditMB";

    private CadastroVinculoOrgaoSIPREVGridMB vinculoOrgaoSIPREVGridMB;

    @ManagedProperty(value = "#{viewScope['VINCULOORGAO']}")
    private SiprevVinculoOrgao siprevVinculoOrgao;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        vinculoOrgaoSIPREVGridMB = UtilMB.getInstance().findViewManagedBean("vinculoOrgaoSIPREVGridMB");
        // Overwrites the value injected from VINCULOORGAO, so the form always edits the grid's
        // record.
        siprevVinculoOrgao = vinculoOrgaoSIPREVGridMB.getSiprevVinculoOrgao();
    }

    public void onSave() {
        try {
            // The success message and the return to read state follow only a save that throws
            // nothing. On error the form stays open.
            tabelasPadronizadasService.salvarVinculoOrgaoSiprev(siprevVinculoOrgao, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    private void setReadState() {
        // Removing this bean from view scope lets the next edit build a fresh instance that reads
        // the grid's record again.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (vinculoOrgaoSIPREVGridMB != null) {
            vinculoOrgaoSIPREVGridMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        // CREATE in the grid means insert. Without a grid, the form also counts as create.
        if (vinculoOrgaoSIPREVGridMB != null) {
            return CrudState.CREATE.equals(vinculoOrgaoSIPREVGridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    public SiprevVinculoOrgao getSiprevVinculoOrgao() {
        return siprevVinculoOrgao;
    }

    public void setSiprevVinculoOrgao(SiprevVinculoOrgao siprevVinculoOrgao) {
        this.siprevVinculoOrgao = siprevVinculoOrgao;
    }

}
