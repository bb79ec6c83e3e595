/*
 * Backs the edit form for a Caged record. init finds the view's
 * CadastroManutencaoSaldosCagedGridMB and fetches the latest FOLHA_MENSAL reference of the user's
 * selected entity. In update mode it edits the grid's selected item; in create mode it keys the
 * new record to that reference's year and month and to the entity. onSave writes through
 * CadastroManutencaoSaldosCagedService as an insert or an update, following the grid's Crud state.
 * Leaving the form resets that state and removes this bean from the view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroManutencaoSaldosCagedService;
import br.com.zalleto.sip.business.api.CadastroReferenciaService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Caged;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sip.persistence.vo.ReferenciaMinVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroManutencaoSaldosCagedEditMB.MB_NAME)
public class CadastroManutencaoSaldosCagedEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroManutencaoSaldosCagedEditMB";
    @EJB
    private CadastroManutencaoSaldosCagedService manutencaoSaldosCagedService;
    private CadastroManutencaoSaldosCagedGridMB cadastroManutencaoSaldosCagedGridMB;
    /**
     * The initial empty Caged can be replaced by the CAGED view-scope entry at injection, and in
     * update mode by the grid's selection in init; in create mode init writes its key fields.
     */
    @ManagedProperty(value = "#{viewScope['CAGED']}")
    private Caged selectedItem = new Caged();
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    @EJB
    private CadastroReferenciaService referenciaService;
    /**
     * The latest reference of type FOLHA_MENSAL for the selected entity, loaded in init and
     * exposed to the page.
     */
    private ReferenciaMinVo referencia;

    @PostConstruct
    private void init() {
        this.cadastroManutencaoSaldosCagedGridMB = (CadastroManutencaoSaldosCagedGridMB) UtilMB.getInstance()
                .findViewManagedBean(CadastroManutencaoSaldosCagedGridMB.MB_NAME);
        // Loaded before the state check because the create branch takes its year and month from
        // it; the call runs in update mode as well.
        referencia = this.referenciaService.getUltimaReferencia(
                userSession.getEntidadeSelecionada().getCodigo(), ReferenciaTipo.FOLHA_MENSAL
        );
        if (!this.isCreateState()) {
            // Update mode means the grid bean was found, since isCreateState returns true when it
            // is absent.
            this.selectedItem = this.cadastroManutencaoSaldosCagedGridMB.getSelectedItem();
        } else {
            // The new key copies the reference's ano and mesCodigo unchanged, so a record created
            // here always belongs to the entity's latest reference period.
            this.selectedItem.getCagedPK().setAno(referencia.getAno());
            this.selectedItem.getCagedPK().setMes(referencia.getMesCodigo());
            this.selectedItem.getCagedPK().setEntidade(userSession.getEntidadeSelecionada().getCodigo());
        }
    }

    public void onCancel() {
        this.setReadState();
    }

    public void onSave() {
        try {
            this.manutencaoSaldosCagedService.saveManutencaoCaged(selectedItem, isCreateState());
            // Read state is restored before the success message is queued; a BusinessException
            // leaves the form open with the error, and other exceptions are not caught here.
            this.setReadState();
            this.messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void setReadState() {
        // Removes this bean by its registered name, so reopening the form runs init again and
        // fetches the reference anew.
        ViewScopeUtils.removeAttribute(CadastroManutencaoSaldosCagedEditMB.MB_NAME);
        if (this.cadastroManutencaoSaldosCagedGridMB != null) {
            this.cadastroManutencaoSaldosCagedGridMB.getCrudMB().setReadState();
        }
    }

    public boolean isCreateState() {
        if (this.cadastroManutencaoSaldosCagedGridMB != null) {
            return CrudState.CREATE.equals(this.cadastroManutencaoSaldosCagedGridMB.getCrudMB().getCrudState());
        }
        // Without the grid bean the form behaves as a new record.
        return true;
    }

    public Caged getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Caged selectedItem) {
        this.selectedItem = selectedItem;
    }

    public ReferenciaMinVo getReferencia() {
        return referencia;
    }

    public void setReferencia(ReferenciaMinVo referencia) {
        this.referencia = referencia;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
