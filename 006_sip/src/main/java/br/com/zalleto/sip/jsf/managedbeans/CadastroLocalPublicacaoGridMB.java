/*
 * Backs the LocalPublicacao grid page: init builds a FilterControllerEntity for listing and
 * filtering, and the handlers act on selectedItem. onInsert and onEdit only set the Crud state,
 * which CadastroLocalPublicacaoEditMB reads through getCrudMB to choose between insert and update.
 * onRemove deletes the selected row by its codigo through CadastroPublicacaoService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroLocalPublicacaoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroPublicacaoService publicacaoService;
    private LocalPublicacao selectedItem;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<LocalPublicacao> filterController;

    /**
     * Shared with the edit bean, which sets it back to read when its form closes.
     */
    private Crud crudMB = new Crud();
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            this.filterController = new FilterControllerEntity<LocalPublicacao>(LocalPublicacao.class, filterService);
        } catch (Exception e) {
            // On failure filterController stays null and the error is shown as a message.
            this.messages.addError(e);
        }
    }

    public void onInsert() {
        // The fresh entity is set before the switch to create, so the edit bean built next copies
        // this empty item.
        this.selectedItem = new LocalPublicacao();
        this.crudMB.setCreateState();
    }

    public void onEdit() {
        this.crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // Any exception, from reading the code or from the service, is shown as an error
            // message; the Crud state goes back to read only after a successful deletion.
            this.publicacaoService.deleteLocalPublicacao(this.selectedItem.getCodigo());
            this.messages.addSuccessRemove();
            this.crudMB.setReadState();
        } catch (Exception ex) {
            this.messages.addError(ex);
        }
    }

    public void onClear() {
        this.selectedItem = null;
    }

    public FilterControllerEntity<LocalPublicacao> getFilterController() {
        return filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public LocalPublicacao getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(LocalPublicacao selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
