/*
 * Backs the form that saves one SIPREV social-security-situation record, whether new or edited.
 * The record is injected from the view-scope entry SITUACAOPREVIDENCIARIA, and the mode comes from
 * the grid bean's shared Crud. A successful save or a cancel removes this bean from the view scope
 * and returns the grid to read mode. A failed save only shows the error, keeping the form open.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "situacaoPrevidenciariaSIPREVEditMB")
@ViewScoped
public class CadastroSituacaoPrevidenciariaSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "situacaoPrevidenciariaSIPREVEditMB";

    private CadastroSituacaoPrevidenciariaSIPREVGridMB situacaoPrevidenciariaSIPREVGridMB;
    @ManagedProperty("#{viewScope['SITUACAOPREVIDENCIARIA']}")
    private SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        // Stays null if the grid bean is not in view scope; isCreateState then reports create
        // mode.
        situacaoPrevidenciariaSIPREVGridMB = UtilMB.getInstance().findViewManagedBean("situacaoPrevidenciariaSIPREVGridMB");
    }

    public void onSave() {
        try {
            // The flag from isCreateState tells the service whether this is an insert or an
            // update.
            tabelasPadronizadasService.salvarSituacaoPrevidenciariaSiprev(
                    siprevSituacaoPrevidenciaria,
                    isCreateState());

            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only after the service returned without an exception.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    private void setReadState() {
        // Removes the view-scope entry under this bean's name, then puts the grid back into read
        // mode.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (situacaoPrevidenciariaSIPREVGridMB != null) {
            situacaoPrevidenciariaSIPREVGridMB.getCrud().setReadState();
        }

    }

    public boolean isCreateState() {
        if (situacaoPrevidenciariaSIPREVGridMB != null) {
            // True only when the grid's Crud is in CREATE; with no grid bean the method answers
            // true.
            return CrudState.CREATE.equals(situacaoPrevidenciariaSIPREVGridMB.getCrud().getCrudState());
        }
        return true;
    }

    public SiprevSituacaoPrevidenciaria getSiprevSituacaoPrevidenciaria() {
        return siprevSituacaoPrevidenciaria;
    }

    public void setSiprevSituacaoPrevidenciaria(SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria) {
        this.siprevSituacaoPrevidenciaria = siprevSituacaoPrevidenciaria;
    }

}
