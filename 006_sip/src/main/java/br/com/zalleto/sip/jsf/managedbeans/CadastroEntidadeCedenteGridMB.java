/*
 * View-scoped JSF backing bean for a grid of EntidadeCedente records. On construction it builds a
 * filter controller over that entity through the injected filter service. It tracks one current
 * cedente and a Crud state object that the view reads to choose its mode. onInsert starts a blank
 * cedente in create state, and onEdit switches to update state on whichever cedente is already
 * set. onRemove deletes the current cedente through the business service, reports the outcome
 * through the messages bean and returns to read state, while onClear drops the current record.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroEntidadeCedenteService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.EntidadeCedente;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroEntidadeCedenteGridMB.MB_NAME)
@ViewScoped
public class CadastroEntidadeCedenteGridMB implements Serializable {

    private static final long serialVersionUID = 6600115023965798674L;

    /**
     * The name of this managed bean
     */
    public static final String MB_NAME = "cadastroEntidadeCedenteGridMB";

    @EJB
    private CadastroEntidadeCedenteService service;

    @EJB
    private FilterService filterService;

    /**
     * Built once in init; if construction throws, it stays null and the failure only shows up as
     * an error message.
     */
    private FilterControllerEntity<EntidadeCedente> filterController;

    private EntidadeCedente cedente;

    /**
     * Holds the mode switched by onInsert, onEdit and onRemove, which the view reads to decide
     * what to render.
     */
    private Crud crudMB = new Crud();

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            this.filterController = new FilterControllerEntity<EntidadeCedente>(EntidadeCedente.class, filterService);
        } catch (Exception e) {
            // The messages managed property is injected before PostConstruct runs, so it can be
            // used here to report the failure.
            messages.addError(e);
        }
    }

    public void onInsert() {
        // A fresh, unsaved instance, so the create form starts empty rather than showing the
        // previously selected row.
        cedente = new EntidadeCedente();
        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // Needs cedente to be set first, by setCedente from the view or a prior onInsert; with
            // none set, the NullPointerException is caught below and reported like any other
            // delete error.
            service.deleteCedente(cedente.getId());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        // Outside the try, so the grid returns to read state whether or not the delete succeeded.
        crudMB.setReadState();
    }

    public void onClear() {
        cedente = null;
    }

    // <editor-fold defaultstate="collapsed" desc="GETTERS & SETTERS">
    public CadastroEntidadeCedenteService getService() {
        return service;
    }

    public void setService(CadastroEntidadeCedenteService service) {
        this.service = service;
    }

    public FilterService getFilterService() {
        return filterService;
    }

    public void setFilterService(FilterService filterService) {
        this.filterService = filterService;
    }

    public FilterControllerEntity<EntidadeCedente> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<EntidadeCedente> filterController) {
        this.filterController = filterController;
    }

    public EntidadeCedente getCedente() {
        return cedente;
    }

    public void setCedente(EntidadeCedente cedente) {
        this.cedente = cedente;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public MessagesMB getMessages() {
        return messages;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static String getMbName() {
        return MB_NAME;
    }
    // </editor-fold>
}
