/*
 * Manages the extracurricular courses of the person open in pessoaEditMB. Insert and save only
 * change the Pessoa object held by that bean. No service call stores the course here. Remove
 * deletes through trabalhadorService at once and then also drops the course from that Pessoa. Each
 * action looks pessoaEditMB up again instead of trusting the field, and onCancel is the shared
 * exit that clears the selection and sets this bean's own Crud state back to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CursoExtraCurricular;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroPessoaCursoExtraCurricularMB.MB_NAME)
@ViewScoped
public class CadastroPessoaCursoExtraCurricularMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * CadastroPessoaEditMB.setReadState removes this name from view scope, so a fresh bean is
     * created for the next person.
     */
    public static final String MB_NAME = "pessoaCursoExtraCurricularMB";

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private CadastroPessoaService service;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    private CursoExtraCurricular selectedItem;
    private Crud crudMB = new Crud();
    private CadastroPessoaEditMB pessoasEditMB;

    public CadastroPessoaCursoExtraCurricularMB() {

    }

    public void onInsert() {
        // Requires pessoaEditMB to exist in the view with a person loaded. The CPF is copied so
        // the new course belongs to that person.
        pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        selectedItem = new CursoExtraCurricular();
        selectedItem.setCpf(pessoasEditMB.getSelectedItem().getCpf());
        // The id comes from the service before any save, so the course has an id while it lives
        // only in memory.
        selectedItem.setId(service.getIdForCursoExtraCurricular());
        crudMB.setCreateState();
    }

    public void onRemove() {
        try {
            trabalhadorService.deleteCursoExtracurricular(selectedItem.getId());
            pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
            // This runs only after the service delete succeeds. If the delete throws, the course
            // stays in the person's list and the editor stays open.
            pessoasEditMB.getSelectedItem().removeCursoExtraCurricular(selectedItem);
            onCancel();
            messages.addSuccessRemove();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        selectedItem = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onSave() {
        pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        // This is used for both new and edited courses. It only changes the in-memory person, and
        // the course reaches the service only through pessoaEditMB.
        pessoasEditMB.getSelectedItem().addCursoExtraCurricular(selectedItem);
        onCancel();
    }

    /**
     * Despite the get prefix, this is a row-select listener. It stores the event's object, cast to
     * CursoExtraCurricular, as the selection.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (CursoExtraCurricular) eventSelected.getObject();
    }

    public CursoExtraCurricular getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CursoExtraCurricular selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public CadastroPessoaEditMB getPessoasEditMB() {
        return pessoasEditMB;
    }

    public void setPessoasEditMB(CadastroPessoaEditMB pessoasEditMB) {
        this.pessoasEditMB = pessoasEditMB;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

}
