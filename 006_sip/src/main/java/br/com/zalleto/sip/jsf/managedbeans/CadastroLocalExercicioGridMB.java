/*
 * Backs a grid page of SiopeLocalExercicio records: init builds a FilterControllerEntity over that
 * entity type with the injected FilterService, and the page reads rows through getController.
 * Insert, edit and remove all act on selectedItem, which the page sets through setSelectedItem.
 * Insert and edit only change the shared Crud state, which other beans can read through getCrud,
 * while remove deletes the record at once through CadastroSiopeService. entidadeCodigo is injected
 * from the session's selected entity and goes into the key of new records.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroLocalExercicioGridMB.MB_NAME)
public class CadastroLocalExercicioGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroLocalExercicioGridMB";
    /**
     * Holds the read, create or update state for this view; in this bean only onInsert and onEdit
     * change it.
     */
    private Crud crud = new Crud();
    private FilterControllerEntity<SiopeLocalExercicio> controller;
    private SiopeLocalExercicio selectedItem;
    @ManagedProperty(value = "#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroSiopeService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            this.controller = new FilterControllerEntity<SiopeLocalExercicio>(SiopeLocalExercicio.class, filterService);
        } catch (Exception e) {
            // If construction fails, controller stays null and getController returns null, and the
            // error is shown as a faces message instead of stopping bean creation.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        this.crud.setCreateState();
        this.selectedItem = new SiopeLocalExercicio();
        // The new record's key starts with the session's selected entity code, so a record is
        // always created under the entity the user has currently chosen.
        this.selectedItem.getSiopeLocalExercicioPK().setEntidade(entidadeCodigo);
    }

    public void onEdit() {
        if (this.selectedItem != null) {
            this.crud.setUpdateState();
        } else {
            // With no selected row the Crud state is left as it was and only an error message is
            // queued.
            this.messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (this.selectedItem != null) {
            try {
                // Removal leaves the Crud state unchanged; a BusinessException from the service
                // becomes an error message, and other exceptions are not caught here.
                this.service.deletarLocalExercicio(selectedItem);
                this.messages.addSuccessRemove();
            } catch (BusinessException e) {
                this.messages.addError(e);
            }
        } else {
            this.messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        this.selectedItem = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<SiopeLocalExercicio> getController() {
        return controller;
    }

    public void setSelectedItem(SiopeLocalExercicio selectedItem) {
        this.selectedItem = selectedItem;
    }

    public SiopeLocalExercicio getSelectedItem() {
        return selectedItem;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
