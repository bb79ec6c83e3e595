/*
 * View-scoped JSF bean that manages the languages of the person held by the "pessoaEditMB" bean in
 * the same view. onInsert prepares a new language entry with the person's CPF and an id from the
 * service, and sets create state. onSave adds the entry to the person's in-memory language list
 * without calling a service. onRemove deletes it in the database and then drops it from that list.
 * onSave and a successful onRemove both end in onCancel, which clears the selection and returns
 * the Crud state to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Idioma;
import br.com.zalleto.sip.persistence.entity.TrabalhadorIdioma;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroPessoasIdiomaMB.MB_NAME)
@ViewScoped
public class CadastroPessoasIdiomaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "pessoaIdiomasMB";

    @EJB
    private CadastroPessoaService service;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private Crud crudMB;
    private TrabalhadorIdioma selectedItem;
    /**
     * Holds every Idioma value as the options of the language select.
     */
    private Idioma[] idiomas;

    private CadastroPessoaEditMB pessoasEditMB;

    public CadastroPessoasIdiomaMB() {
        this.crudMB = new Crud();
        idiomas = Idioma.values();
    }

    public void onInsert() {
        // The person being edited is fetched from the view each time. Its CPF ties the new
        // language entry to that person.
        this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        selectedItem = new TrabalhadorIdioma();

        selectedItem.setCpf(pessoasEditMB.getSelectedItem().getCpf());
        // The key is reserved from the service up front, so the entry has an id before it is ever
        // saved.
        this.selectedItem.setId(this.service.getIdForIdioma());

        crudMB.setCreateState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // The delete runs before the bean lookup and the list change. If it throws, neither
            // happens and the error is shown.
            trabalhadorService.deleteIdioma(selectedItem.getId());
            this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
            // List.remove(Object) matches by equals, so this removes the first element equal to
            // the selection.
            pessoasEditMB.getSelectedItem().getIdiomas().remove(selectedItem);
            messages.addSuccessRemove();
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onSave() {
        this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        pessoasEditMB.getSelectedItem().addIdioma(selectedItem);
        onCancel();
    }

    /**
     * Row-select listener, despite the getter-style name. It stores the clicked row as the
     * selection.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = (TrabalhadorIdioma) eventSelected.getObject();
    }

    public TrabalhadorIdioma getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TrabalhadorIdioma selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Idioma[] getIdiomas() {
        return idiomas;
    }

    public void setIdiomas(Idioma[] idiomas) {
        this.idiomas = idiomas;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

}
