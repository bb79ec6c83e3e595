/*
 * Backs the edit form for a LocalPublicacao. At creation it finds the view's
 * CadastroLocalPublicacaoGridMB and copies that bean's selected item, and onSave stores the item
 * through CadastroPublicacaoService. The grid's Crud state decides whether the save is an insert
 * or an update. Ending the edit, by save or cancel, sets that state back to read and drops this
 * bean from the view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroLocalPublicacaoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroPublicacaoService publicacaoService;
    private CadastroLocalPublicacaoGridMB gridMB;
    private LocalPublicacao selectedItem;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        // When the grid bean is not in the view, gridMB stays null and so does selectedItem.
        this.gridMB = (CadastroLocalPublicacaoGridMB) UtilMB.getInstance().findViewManagedBean("cadastroLocalPublicacaoGridMB");
        if (this.gridMB != null) {
            this.setSelectedItem(this.gridMB.getSelectedItem());
        }
    }

    public void setReadState() {
        // The name is the default JSF name for this class, so removing it makes the next reference
        // build a new edit bean that copies the grid's current selection again.
        ViewScopeUtils.removeAttribute("cadastroLocalPublicacaoEditMB");
        if (this.gridMB != null) {
            this.gridMB.getCrudMB().setReadState();
        }
    }

    public void onCancel() {
        this.setReadState();
    }

    public void onSave() {
        try {
            this.publicacaoService.saveLocalPublicacao(selectedItem, this.isCreateState());
            this.messages.addSuccessSave();
            // Reached only after a successful save; on any exception the form stays open with an
            // error message.
            this.setReadState();
        } catch (Exception ex) {
            this.messages.addError(ex);
        }
    }

    public boolean isCreateState() {
        if (this.gridMB != null) {
            return CrudState.CREATE.equals(this.gridMB.getCrudMB().getCrudState());
        }
        // With no grid bean there is no state to read, so the save is treated as an insert.
        return true;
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
