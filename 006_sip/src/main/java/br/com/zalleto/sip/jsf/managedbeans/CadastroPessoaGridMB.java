/*
 * Grid bean for people. The selected row is a PessoaFilterVo, and its CPF is the key for two other
 * steps: pessoaEditMB loads the person to edit by it, and onRemove deletes by it. The Crud state
 * changed by onInsert, onEdit and onRemove is what pessoaEditMB reads to choose between create and
 * update, and the state that pessoaEditMB resets on save or cancel. init builds the filter
 * controller after injection. If that fails, it reports the error through messages and leaves the
 * controller null.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.vo.PessoaFilterVo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "pessoaGridMB")
@ViewScoped
public class CadastroPessoaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroPessoaService service;
    @EJB
    private FilterService filterService;

    private PessoaFilterVo pessoaFilterVo;
    private FilterControllerEntity<PessoaFilterVo> filterController;
    private Crud crudMB = new Crud();
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @PostConstruct
    private void init() {
        try {
            // messages is injected before PostConstruct runs, so the catch can report through it.
            this.filterController = new FilterControllerEntity<>(PessoaFilterVo.class, filterService);
        } catch (Exception e) {
            this.messages.addError(e);
        }
    }

    public void onInsert() {
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // A null selection throws here, and the catch reports it as an error. The state reset
            // below still runs.
            service.deletePessoa(pessoaFilterVo.getCpf());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        // This runs after both success and failure, so the grid leaves any edit state after a
        // removal attempt.
        crudMB.setReadState();
    }

    public void onClear() {
        // Clears only the selection, and the Crud state is unchanged. While the grid is in update
        // state, a new pessoaEditMB created after this has no CPF to load.
        pessoaFilterVo = null;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public PessoaFilterVo getPessoaFilterVo() {
        return pessoaFilterVo;
    }

    public void setPessoaFilterVo(PessoaFilterVo pessoaFilterVo) {
        this.pessoaFilterVo = pessoaFilterVo;
    }

    public FilterControllerEntity<PessoaFilterVo> getFilterController() {
        return filterController;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
