/*
 * Backs the SIOPE category list. A filter controller built at construction drives the listing. The
 * selected item and crud mode are read by the edit bean cadastroCategoriaEditMB when it is built.
 * Edit and remove first check that an item is selected and show a no-entity message otherwise.
 * Unlike onInsert and onEdit, removal reports its result but leaves the crud mode as it was.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiopeCategoria;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadastroCategoriaGridMB")
public class CadastroCategoriaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "cadastroCategoriaGridMB";

    /**
     * Shared with the edit bean, which reads create mode from it and resets it to read mode.
     */
    private Crud crud;
    private FilterControllerEntity<SiopeCategoria> controller;
    /**
     * Taken by the edit bean at construction, as the same object, so form edits change it
     * directly.
     */
    private SiopeCategoria selectedItem;

    @EJB
    private CadastroSiopeService service;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    public CadastroCategoriaGridMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // A failure only adds a page error and leaves controller null.
            controller = new FilterControllerEntity<SiopeCategoria>(SiopeCategoria.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crud.setCreateState();
        // The edit bean finds create mode and this blank item when it is next built.
        selectedItem = new SiopeCategoria();
    }

    public void onEdit() {
        // Update mode is entered only with a selection, so the edit form never opens on a null
        // item.
        if (selectedItem != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (selectedItem != null) {
            try {
                // Only BusinessException is caught; other exceptions from the service propagate to
                // JSF.
                service.deletarCategoria(selectedItem);
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            // No selection gives the same message as onEdit, and no service call is made.
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        // Only drops the selection; the crud mode is left unchanged.
        selectedItem = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public FilterControllerEntity<SiopeCategoria> getController() {
        return controller;
    }

    public SiopeCategoria getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SiopeCategoria selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setController(FilterControllerEntity<SiopeCategoria> controller) {
        this.controller = controller;
    }

}
