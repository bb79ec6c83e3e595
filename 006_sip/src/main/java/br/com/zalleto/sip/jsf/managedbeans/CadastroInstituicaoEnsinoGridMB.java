/*
 * List side of the InstituicaoEnsino screen. ensino holds the selected or new record, and crudMB
 * holds the screen state; CadastroInstituicaoEnsinoEditMB reads both after finding this bean
 * through MB_NAME. init builds a filter controller with the session's entity code as the
 * "entidadeCodigo" default parameter. onInsert, onEdit and onRemove change the record and the
 * state, and errors are reported through the injected messages bean.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroInstituicaoEnsinoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.InstituicaoEnsino;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroInstituicaoEnsinoGridMB.MB_NAME)
public class CadastroInstituicaoEnsinoGridMB implements Serializable {

    private static final long serialVersionUID = 6600115023965798674L;
    /**
     * Name under which the edit bean looks this bean up in the view; changing it changes that
     * lookup too.
     */
    public static final String MB_NAME = "cadastroInstituicaoEnsinoGridMB";

    @EJB
    private CadastroInstituicaoEnsinoService service;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<InstituicaoEnsino> filterController;
    private InstituicaoEnsino ensino;
    private Crud crudMB = new Crud();
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Injected before init, so both the filter default and onInsert use the current entity code.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        try {
            // messages is injected before @PostConstruct, so the catch can report through it. A
            // failure leaves filterController null.
            this.filterController = new FilterControllerEntity<InstituicaoEnsino>(InstituicaoEnsino.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
        } catch (Exception e) {
            messages.addError(e);
        }

    }

    public void onInsert() {
        // The fresh record carries the entity code, and create state makes the edit bean's
        // isCreateState return true.
        ensino = new InstituicaoEnsino();
        ensino.setEntidadeCodigo(entidadeCodigo);
        crudMB.setCreateState();
    }

    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the selected record's codigo, so a selection is required. Read state is
            // restored after both success and failure.
            service.deleteEnsino(ensino.getCodigo());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        this.crudMB.setReadState();
    }

    public void onClear() {
        // Clears only the record; crudMB keeps its state.
        this.ensino = null;
    }

    public FilterService getFilterService() {
        return filterService;
    }

    public void setFilterService(FilterService filterService) {
        this.filterService = filterService;
    }

    public FilterControllerEntity<InstituicaoEnsino> getFilterController() {
        return this.filterController;
    }

    public InstituicaoEnsino getEnsino() {
        return ensino;
    }

    public void setEnsino(InstituicaoEnsino ensino) {
        this.ensino = ensino;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
