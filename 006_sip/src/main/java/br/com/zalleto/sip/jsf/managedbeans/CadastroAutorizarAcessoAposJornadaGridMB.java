/*
 * Holds the list side of the after-hours access permission screen: a filter controller over
 * PermissaoLimiteAcesso, the selected row and a Crud state. The edit bean finds this bean by
 * MB_NAME, edits selectedItem in place and resets crud when it saves or cancels. Insert and edit
 * only switch the Crud state, and delete goes to the service by id.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAutorizarAcessoAposJornadaService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.PermissaoLimiteAcesso;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroAutorizarAcessoAposJornadaGridMB.MB_NAME)
@ViewScoped
public class CadastroAutorizarAcessoAposJornadaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private, read by the edit bean to look this bean up in the view.
     */
    final static String MB_NAME = "cadastroAutorizarAcessoAposJornadaGridMB";

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private FilterControllerEntity<PermissaoLimiteAcesso> filterController;

    @EJB
    private FilterService filterService;

    private PermissaoLimiteAcesso selectedItem;

    @EJB
    private CadastroAutorizarAcessoAposJornadaService service;

    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            // If construction throws, the error is shown and filterController stays null.
            this.filterController = new FilterControllerEntity<>(PermissaoLimiteAcesso.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * A fresh, empty entity becomes the selection, so the edit form opens on it in create state.
     */
    public void onInsert() {
        selectedItem = new PermissaoLimiteAcesso();
        crud.setCreateState();
    }

    /**
     * Keeps the current selection; the form edits that row in place.
     */
    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Deletes by id and returns to read state only on success; the selection is left set either
     * way.
     */
    public void onRemove() {
        try {
            service.delete(selectedItem.getId());
            messages.addSuccessRemove();
            crud.setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    /**
     * Drops the selection without touching the Crud state.
     */
    public void onClear() {
        selectedItem = null;
    }

    public PermissaoLimiteAcesso getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(PermissaoLimiteAcesso selectedItem) {
        this.selectedItem = selectedItem;
    }

    public FilterControllerEntity<PermissaoLimiteAcesso> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
