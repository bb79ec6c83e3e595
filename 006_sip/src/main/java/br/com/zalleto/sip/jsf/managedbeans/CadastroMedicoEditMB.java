/*
 * Backs the edit form for a Medico: init copies the selected item of the view bean registered as
 * medicoGridMB, and onSave stores it through CadastroParametroService. Saving or cancelling
 * returns that grid to read state and drops this bean from the view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Medico;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMedicoEditMB.MB_NAME)
@ViewScoped
public class CadastroMedicoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "medicoEditMB";
    @EJB
    private CadastroParametroService parametrosService;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    private CadastroMedicoGridMB gridMB;
    private Medico selectedItem;

    @PostConstruct
    private void init() {
        // init reads the grid's selection straight away, so this bean relies on medicoGridMB being
        // present in the view.
        gridMB = UtilMB.getInstance().findViewManagedBean("medicoGridMB");
        selectedItem = gridMB.getSelectedItem();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // saveMedico takes no create flag, unlike the saves in the other edit beans, and
            // isCreateState is not consulted here.
            this.parametrosService.saveMedico(this.selectedItem);
            messages.addSuccessSave();
            // Runs only after a successful save; on any exception the form stays open with an
            // error message.
            this.setReadState();
        } catch (Exception ex) {
            messages.addError(ex);
        }
    }

    private void setReadState() {
        // The removed name is MB_NAME, the name this bean is registered under, so the next
        // reference rebuilds it from the grid's current selection.
        ViewScopeUtils.removeAttribute(CadastroMedicoEditMB.MB_NAME);
        if (this.gridMB != null)
            this.gridMB.getCrud().setReadState();
    }

    public boolean isCreateState() {
        return this.gridMB.getCrud().isCreate();
    }

    public Medico getSelectedItem() {
        // A null selection, for example after an insert, is replaced lazily by a new empty Medico,
        // so the form always binds to an object.
        if (this.selectedItem == null)
            this.selectedItem = new Medico();
        return selectedItem;
    }

    public void setSelectedItem(Medico value) {
        this.selectedItem = value;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
