/*
 * Edit form for an InstituicaoEnsino that works on the same view as
 * CadastroInstituicaoEnsinoGridMB. init finds the grid bean by its MB_NAME and takes the grid's
 * current record. onSave persists that record through the service. Both save and cancel end in
 * setReadState. Whether the form is creating or updating is not stored here; it is read from the
 * grid's Crud each time.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroInstituicaoEnsinoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.InstituicaoEnsino;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroInstituicaoEnsinoEditMB.MB_NAME)
public class CadastroInstituicaoEnsinoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroInstituicaoEnsinoEditMB";

    @EJB
    private CadastroInstituicaoEnsinoService service;

    private CadastroInstituicaoEnsinoGridMB cadastroInstituicaoEnsinoGridMB;

    /**
     * Filled from a view-scope attribute before init runs, but init then overwrites it with the
     * grid's record, so the grid's value is the one edited and saved.
     */
    @ManagedProperty("#{viewScope['INSTITUICAOENSINO']}")
    private InstituicaoEnsino ensino;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {

        // The grid bean must already be in this view, because the next line reads its record
        // without a null check.
        cadastroInstituicaoEnsinoGridMB = UtilMB.getInstance().findViewManagedBean(CadastroInstituicaoEnsinoGridMB.MB_NAME);
        setEnsino(cadastroInstituicaoEnsinoGridMB.getEnsino());
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * On failure the message is shown and setReadState is skipped, so the form stays open with the
     * user's input.
     */
    public void onSave() {
        try {
            service.saveEnsino(ensino);
            messages.addSuccessSave();
            setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Falls back to true when no grid bean is held, so the form then behaves as if it were
     * creating a new record.
     */
    public boolean isCreateState() {
        if (cadastroInstituicaoEnsinoGridMB != null) {
            return CrudState.CREATE.equals(cadastroInstituicaoEnsinoGridMB.getCrudMB().getCrudState());
        }
        return true;
    }

    /**
     * Removes this bean from the view, so the next Incluir or Alterar gets a new one with the grid's
     * record, then returns the grid to read state.
     */
    private void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (cadastroInstituicaoEnsinoGridMB != null) {
            cadastroInstituicaoEnsinoGridMB.getCrudMB().setReadState();
        }
    }

    public InstituicaoEnsino getEnsino() {
        return ensino;
    }

    public void setEnsino(InstituicaoEnsino ensino) {
        this.ensino = ensino;
    }

    public SipUserSessionMB getUserSession() {
        return userSession;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
