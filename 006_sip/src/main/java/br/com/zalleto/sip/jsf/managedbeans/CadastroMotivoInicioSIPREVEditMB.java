/*
 * Edits one SiprevMotivoInicioDependencia record in a form that works with the grid bean
 * registered under CadastroMotivoInicioSIPREVGridMB.MB_NAME. The record is injected from the
 * view-scope entry MOTIVOINICIO. onSave passes it to the service together with a flag taken from
 * the grid's Crud state. A successful save or a cancel clears this bean's view-scope entry and
 * puts the grid back in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevMotivoInicioDependencia;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMotivoInicioSIPREVEditMB.MB_NAME)
@ViewScoped
public class CadastroMotivoInicioSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "motivoInicioSIPREVEditMB";

    private CadastroMotivoInicioSIPREVGridMB motivoInicioSIPREVGridMB;

    @ManagedProperty(value = "#{viewScope['MOTIVOINICIO']}")
    private SiprevMotivoInicioDependencia siprevMotivoInicioDependencia;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        // Using the grid's own constant keeps this lookup in step if that bean's name changes. A
        // null result makes isCreateState report true and makes setReadState skip the grid.
        motivoInicioSIPREVGridMB = UtilMB.getInstance().findViewManagedBean(CadastroMotivoInicioSIPREVGridMB.MB_NAME);
    }

    public void onSave() {
        try {
            // A true flag asks the service to insert. False covers both update state and read
            // state, and asks for an update.
            tabelasPadronizadasService.salvarMotivoInicioSiprev(siprevMotivoInicioDependencia, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            // On failure setReadState is not called, so the form stays open with the values the
            // user entered.
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void setReadState() {
        // The entry keyed by this bean's own name is removed from view scope before the grid is
        // put back in read state.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (motivoInicioSIPREVGridMB != null) {
            motivoInicioSIPREVGridMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        if (motivoInicioSIPREVGridMB != null) {
            return CrudState.CREATE.equals(motivoInicioSIPREVGridMB.getCrud().getCrudState());
        }
        return true;
    }

    public SiprevMotivoInicioDependencia getSiprevMotivoInicioDependencia() {
        return siprevMotivoInicioDependencia;
    }

    public void setSiprevMotivoInicioDependencia(SiprevMotivoInicioDependencia siprevMotivoInicioDependencia) {
        this.siprevMotivoInicioDependencia = siprevMotivoInicioDependencia;
    }

}
