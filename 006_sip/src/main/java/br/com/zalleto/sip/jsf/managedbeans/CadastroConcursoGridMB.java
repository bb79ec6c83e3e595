/*
 * Backs the contest list screen. A filter controller restricted to the session's selected entity
 * supplies the rows. A Crud object records whether the screen is reading, creating or updating.
 * concursoEditMB reads both crudMB's state and selectedItem while it is being built, so onInsert
 * or onEdit must set the state before the edit bean is created. The edit bean sets the state back
 * to read after save or cancel.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Concurso;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "concursoGridMB")
@ViewScoped
public class CadastroConcursoGridMB implements Serializable {

    private static final long serialVersionUID = 4742033653380456260L;

    @EJB
    private ConcursoService concursoService;

    @EJB
    private FilterService filterService;

    private FilterControllerEntity<Concurso> filterController;
    private Crud crudMB = new Crud();
    private Concurso selectedItem;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * The userSession and messages managed properties are injected before this runs, so the
     * session entity can be used here.
     */
    @PostConstruct
    private void init() {
        try {
            // The entidadeCodigo default parameter limits the listed contests to the session's
            // selected entity.
            filterController = new FilterControllerEntity<>(Concurso.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", userSession.getEntidadeSelecionada().getCodigo()).build());
        } catch (Exception e) {
            // If the session has no selected entity or building the controller fails,
            // filterController stays null and only the error message is shown.
            messages.addError(e);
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
            concursoService.deleteConcurso(selectedItem.getCodigo());
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
        // The state returns to read whether the delete succeeded or failed; selectedItem is not
        // cleared here.
        crudMB.setReadState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public FilterControllerEntity<Concurso> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Concurso> filterController) {
        this.filterController = filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public Concurso getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Concurso selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
