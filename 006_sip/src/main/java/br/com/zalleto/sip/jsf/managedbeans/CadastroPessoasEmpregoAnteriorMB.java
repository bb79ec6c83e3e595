/*
 * View-scoped JSF bean that edits the previous jobs of the person held by the "pessoaEditMB" bean
 * in the same view. onInsert creates an entry with that person's CPF and a service-supplied id,
 * and switches the Crud state to create. onSave attaches the entry to the person's in-memory list,
 * and onRemove deletes it through trabalhadorService before detaching it. Both then call onCancel,
 * which clears the selection and returns to read state. No service call happens on save; the only
 * persistence call here is the delete.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroPessoaService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.CaracteristicasEspeciais;
import br.com.zalleto.sip.persistence.entity.EmpregoAnterior;
import br.com.zalleto.sip.persistence.entity.IdentificadorTipo;
import br.com.zalleto.sip.persistence.entity.TipoServico;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = CadastroPessoasEmpregoAnteriorMB.MB_NAME)
@ViewScoped
public class CadastroPessoasEmpregoAnteriorMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "pessoasEmpregoAnteriorMB";

    @EJB
    private CadastroPessoaService service;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    /**
     * Holds the entry being created, edited or removed. It is set by onInsert or the row-select
     * listener and cleared by onCancel.
     */
    private EmpregoAnterior selectedItem;

    private CadastroPessoaEditMB pessoasEditMB;

    /**
     * Holds option lists for the form's selects. They are filled once in the constructor.
     */
    private IdentificadorTipo[] tipoIdentificador;
    private CaracteristicasEspeciais[] caracteristicasEspeciais;
    private TipoServico[] tipoServico;

    private Crud crudMB;

    public CadastroPessoasEmpregoAnteriorMB() {
        // Only CNPJ and CEI are offered as employer identifier types, whereas the other two lists
        // take every enum value.
        this.tipoIdentificador = new IdentificadorTipo[]{IdentificadorTipo.CNPJ, IdentificadorTipo.CEI};
        this.caracteristicasEspeciais = CaracteristicasEspeciais.values();
        this.tipoServico = TipoServico.values();
        this.crudMB = new Crud();
    }

    public void onInsert() {
        // The person-editing bean is looked up on each action rather than injected, so it must
        // already exist in the current view or the next line fails.
        this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        selectedItem = new EmpregoAnterior();
        selectedItem.setCpf(pessoasEditMB.getSelectedItem().getCpf());
        // The id comes from the service before anything is saved, so a new entry already has its
        // key while still in create state.
        selectedItem.setId(this.service.getIdForEmpregoAnterior());
        crudMB.setCreateState();
    }

    public void onRemove() {

        try {
            this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");

            // The database delete runs first. If it throws, the catch reports the error and both
            // the person's list and the selection stay as they were.
            trabalhadorService.deleteEmpregoAnterior(this.selectedItem.getId());

            pessoasEditMB.getSelectedItem().removeEmpregoAnterior(selectedItem);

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

    /**
     * This only changes the Crud state. The form edits selectedItem directly, and onSave commits
     * it.
     */
    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onSave() {

        this.pessoasEditMB = UtilMB.getInstance().findViewManagedBean("pessoaEditMB");
        // This adds to the person held by pessoaEditMB without calling any service.
        pessoasEditMB.getSelectedItem().addEmpregoAnterior(selectedItem);

        onCancel();
    }

    /**
     * Despite its getter-style name, this is a row-select listener that makes the clicked row the
     * current selection.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = ((EmpregoAnterior) eventSelected.getObject());
    }

    public EmpregoAnterior getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EmpregoAnterior selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public IdentificadorTipo[] getTipoIdentificador() {
        return tipoIdentificador;
    }

    public void setTipoIdentificador(IdentificadorTipo[] tipoIdentificador) {
        this.tipoIdentificador = tipoIdentificador;
    }

    public CaracteristicasEspeciais[] getCaracteristicasEspeciais() {
        return caracteristicasEspeciais;
    }

    public void setCaracteristicasEspeciais(CaracteristicasEspeciais[] caracteristicasEspeciais) {
        this.caracteristicasEspeciais = caracteristicasEspeciais;
    }

    public TipoServico[] getTipoServico() {
        return tipoServico;
    }

    public void setTipoServico(TipoServico[] tipoServico) {
        this.tipoServico = tipoServico;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

}
