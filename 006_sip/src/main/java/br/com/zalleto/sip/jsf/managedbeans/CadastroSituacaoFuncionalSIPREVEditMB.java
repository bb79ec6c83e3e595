/*
 * Backs the form that saves one SIPREV functional-situation record, whether new or edited. The
 * record comes from the view-scope entry SITUACAOFUNCIONAL, while the mode is read from the grid
 * bean's Crud. Saving or cancelling removes this bean from the view scope and puts the grid back
 * in read mode. A failed save leaves both as they are and shows the error instead.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "situacaoFuncionalSIPREVEditMB")
@ViewScoped
public class CadastroSituacaoFuncionalSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "situacaoFuncionalSIPREVEditMB";

    private CadastroSituacaoFuncionalSIPREVGridMB situacaoFuncionalSIPREVGridMB;
    @ManagedProperty("#{viewScope['SITUACAOFUNCIONAL']}")
    private SiprevSituacaoFuncional siprevSituacaoFuncional;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        // Null when the grid bean is not in view scope; isCreateState then treats the form as a
        // new record.
        situacaoFuncionalSIPREVGridMB = UtilMB.getInstance().findViewManagedBean("situacaoFuncionalSIPREVGridMB");

    }

    public void onSave() {
        try {
            // The create flag decides between insert and update in the service; an exception skips
            // the return to read mode.
            tabelasPadronizadasService.salvarSituacaoFuncionalSiprev(siprevSituacaoFuncional, isCreateState());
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
        // Removes the view-scope entry under this bean's name before the grid switches to read
        // mode.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (situacaoFuncionalSIPREVGridMB != null) {
            situacaoFuncionalSIPREVGridMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        if (situacaoFuncionalSIPREVGridMB != null) {
            // True only when the grid's Crud is in CREATE, so update mode gives false.
            return CrudState.CREATE.equals(situacaoFuncionalSIPREVGridMB.getCrud().getCrudState());
        }
        return true;
    }

    public SiprevSituacaoFuncional getSiprevSituacaoFuncional() {
        return siprevSituacaoFuncional;
    }

    public void setSiprevSituacaoFuncional(SiprevSituacaoFuncional siprevSituacaoFuncional) {
        this.siprevSituacaoFuncional = siprevSituacaoFuncional;
    }

}
