/*
 * Edits a SiprevTipoDependencia record held in the view scope under TIPODEPENDENCIA. The grid bean
 * is looked up by name in init rather than injected, and each later use of it checks for null.
 * Without a grid, the record is saved as new and ending the edit only clears the view-scope
 * attribute. onSave passes the create flag to the service and ends editing only after a successful
 * save.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevTipoDependencia;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTipoDependenciaSIPREVEditMB.MB_NAME)
@ViewScoped
public class CadastroTipoDependenciaSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "tipoDependenciaSIPREVEditMB";

    private CadastroTipoDependenciaSIPREVGridMB tipoDependenciaSIPREVGridMB;

    /**
     * The record comes from the view-scope map, not from the grid's own field. It is null unless
     * something stored it under this key.
     */
    @ManagedProperty(value = "#{viewScope['TIPODEPENDENCIA']}")
    private SiprevTipoDependencia siprevTipoDependencia;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        tipoDependenciaSIPREVGridMB = UtilMB.getInstance().findViewManagedBean(CadastroTipoDependenciaSIPREVGridMB.MB_NAME);
    }

    public void onSave() {
        try {
            tabelasPadronizadasService.salvarTipoDependenciaSiprev(siprevTipoDependencia, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            // Any exception is shown as a commit error, and the Crud state is left unchanged.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Called only from onSave and onCancel, and it clears the view-scope attribute stored under
     * this bean's name.
     */
    private void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (tipoDependenciaSIPREVGridMB != null) {
            tipoDependenciaSIPREVGridMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        if (tipoDependenciaSIPREVGridMB != null) {
            // With no grid bean the record is treated as new.
            return CrudState.CREATE.equals(tipoDependenciaSIPREVGridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    public SiprevTipoDependencia getSiprevTipoDependencia() {
        return siprevTipoDependencia;
    }

    public void setSiprevTipoDependencia(SiprevTipoDependencia siprevTipoDependencia) {
        this.siprevTipoDependencia = siprevTipoDependencia;
    }

}
