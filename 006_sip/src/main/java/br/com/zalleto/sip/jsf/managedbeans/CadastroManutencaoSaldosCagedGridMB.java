/*
 * Backs the Caged grid page: init builds a FilterControllerEntity for listing and filtering Caged
 * rows, and the handlers work on selectedItem. onInsert and onEdit set the Crud state, which
 * CadastroManutencaoSaldosCagedEditMB reads through getCrudMB. onRemove deletes the selected
 * record through CadastroManutencaoSaldosCagedService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroManutencaoSaldosCagedService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Caged;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroManutencaoSaldosCagedGridMB.MB_NAME)
public class CadastroManutencaoSaldosCagedGridMB implements Serializable {

    private static final long serialVersionUID = 6600115023965798674L;
    public static final String MB_NAME = "cadastroManutencaoSaldosCagedGridMB";
    @EJB
    private CadastroManutencaoSaldosCagedService service;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<Caged> filterController;
    private Caged selectedItem;
    /**
     * Owned by this bean; the edit bean sets it back to read when its form closes.
     */
    private Crud crudMB = new Crud();
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<Caged>(Caged.class, filterService);
        } catch (Exception e) {
            // On failure filterController stays null and the page gets an error message.
            this.messages.addError(e);
        }
    }

    public void onInsert() {
        // In create mode the edit bean does not use this item; it keys its own record from the
        // latest reference.
        this.selectedItem = new Caged();
        this.crudMB.setCreateState();
    }

    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            this.service.deletarCaged(selectedItem);
            this.messages.addSuccessRemove();
        } catch (Exception ex) {
            this.messages.addError(ex);
        }
        // Runs after both success and failure, so a failed removal still returns the page to read
        // state.
        this.crudMB.setReadState();
    }

    public void onClear() {
        this.selectedItem = null;
    }

    public FilterControllerEntity<Caged> getFilterController() {
        return filterController;
    }

    public Caged getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Caged selectedItem) {
        this.selectedItem = selectedItem;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
