/*
 * Edits one SiprevMotfimdepen record in a form paired with the grid bean named
 * motivoFimSIPREVGridMB. The record comes from the view-scope entry MOTIVOFIM, and the grid's Crud
 * state decides whether saving inserts or updates. Both saving and cancelling hand control back to
 * the grid by putting its Crud into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevMotfimdepen;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMotivoFimSIPREVEditMB.MB_NAME)
@ViewScoped
public class CadastroMotivoFimSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "motivoFimSIPREVEditMB";

    private CadastroMotivoFimSIPREVGridMB motivoFimSIPREVGridMB;

    @ManagedProperty(value = "#{viewScope['MOTIVOFIM']}")
    private SiprevMotfimdepen siprevMotivoFim;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        // This literal must match CadastroMotivoFimSIPREVGridMB.MB_NAME. If the lookup yields
        // null, saves are treated as inserts and the grid is never reset.
        motivoFimSIPREVGridMB = UtilMB.getInstance().findViewManagedBean("motivoFimSIPREVGridMB");
    }

    public void onSave() {
        try {
            tabelasPadronizadasService.salvarMotivoFimSiprev(siprevMotivoFim, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Reached only when the save succeeds, so a failed save keeps the form open with its
            // data for another try.
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (motivoFimSIPREVGridMB != null) {
            motivoFimSIPREVGridMB.getCrud().setReadState();
        }
    }

    /**
     * Read state and update state both give false here, so the service is asked to update unless
     * the grid is in create state.
     */
    public boolean isCreateState() {
        if (motivoFimSIPREVGridMB != null) {
            return CrudState.CREATE.equals(motivoFimSIPREVGridMB.getCrud().getCrudState());
        }
        // Without a grid bean there is no state to read, so the record is saved as new.
        return true;
    }

    public SiprevMotfimdepen getSiprevMotivoFim() {
        return siprevMotivoFim;
    }

    public void setSiprevMotivoFim(SiprevMotfimdepen siprevMotivoFim) {
        this.siprevMotivoFim = siprevMotivoFim;
    }

}
