/*
 * Edits a worker's dependants as an in-memory list, with a Crud object tracking whether the dialog
 * is reading, creating or updating. The worker comes lazily from the edit bean, and the list comes
 * lazily from the service by the worker's key. Insert builds a dependant with the next free item
 * number. Save adds it or replaces it in the list, and remove drops it, and both write the whole
 * list back onto the worker. Nothing is persisted here: the worker's dependants are saved with the
 * worker by the edit bean, and clearState drops the cached fields so the next worker reloads them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Dependente;
import br.com.zalleto.sip.persistence.entity.DependenteMotivoFim;
import br.com.zalleto.sip.persistence.entity.DependenteMotivoInicio;
import br.com.zalleto.sip.persistence.entity.DependentePK;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Sexo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorDependentesMB")
@ViewScoped
public class CadastroTrabalhadorDependentesMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService service;

    /**
     * Set by onInsert or by row selection; onEdit, onSave and onRemove all act on whichever
     * dependant was set last.
     */
    private Dependente selectedItem;
    private Crud crud;
    private Trabalhador trabalhador;
    private List<Dependente> list;
    private Sexo[] sexo = Sexo.values();
    private DependenteMotivoInicio[] motivoInicio = DependenteMotivoInicio.values();
    private DependenteMotivoFim[] motivoFim = DependenteMotivoFim.values();
    private Parentesco[] parentesco = Parentesco.values();

    public CadastroTrabalhadorDependentesMB() {
        crud = new Crud();
    }

    public void onInsert() {
        selectedItem = new Dependente(new DependentePK());
        selectedItem.setTrabalhador(getTrabalhador());
        // The item number is computed from the current list, so the list is loaded at this point
        // if it was not yet.
        selectedItem.getDependentesPK().setItem(getNewItem());
        crud.setCreateState();

    }

    /**
     * Only switches the state; the row to edit must already have been chosen through the
     * row-select listener.
     */
    public void onEdit() {

        crud.setUpdateState();
    }

    /**
     * Returns the highest existing item plus one. For items 1, 4 and 2 it returns 5; for an empty
     * list it returns 1. It reads through getList, so the list is loaded first if needed.
     */
    private short getNewItem() {
        int i = 0;
        for (Dependente item : getList()) {
            if (i < item.getDependentesPK().getItem()) {
                i = item.getDependentesPK().getItem();
            }
        }

        // The pre-increment happens in int and the result is then narrowed to short.
        return (short) ++i;
    }

    public void onSave() {

        // An edited dependant found by the entity's equality is removed and appended, so it moves
        // to the end of the list; a new one with an unused item number is simply appended.
        if (this.getList().contains(selectedItem)) {
            this.getList().remove(selectedItem);
            this.getList().add(selectedItem);
        } else {
            this.getList().add(selectedItem);
        }
        // Writing the same list back keeps the worker's dependants equal to what the table shows.
        getTrabalhador().setDependentes(this.getList());
        // Returns to read state but keeps selectedItem, so the saved row stays selected.
        onCancel();

    }

    public void onCancel() {
        crud.setReadState();
    }

    public void onRemove() {

        this.getList().remove(this.getSelectedItem());
        // The link is cleared on the removed object after it has left the list.
        this.getSelectedItem().setTrabalhador(null);
        getTrabalhador().setDependentes(this.getList());

    }

    /**
     * Row-select listener: the clicked dependant becomes selectedItem for the following edit or
     * remove.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (Dependente) eventSelected.getObject();
    }

    /**
     * getCrudMB and getCrud expose the same Crud object under two property names.
     */
    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    public Trabalhador getTrabalhador() {
        // Cached after the first lookup, so a different worker is seen only after clearState nulls
        // this field.
        if (trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance()
                    .findViewManagedBean(CadastroTrabalhadorEditMB.MB_NAME);
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        // Nulling the list and the worker makes the next access fetch both again for whichever
        // worker the edit bean then holds.
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Dependente getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Dependente selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<Dependente> getList() {
        if (list == null) {
            // Loaded once per worker; later inserts and removals change only this list and the
            // worker's copy.
            list = service.getDependentesByTrabalhadorPk(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<Dependente> list) {
        this.list = list;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Sexo[] getSexo() {
        return sexo;
    }

    public void setSexo(Sexo[] sexo) {
        this.sexo = sexo;
    }

    public DependenteMotivoInicio[] getMotivoInicio() {
        return motivoInicio;
    }

    public void setMotivoInicio(DependenteMotivoInicio[] motivoInicio) {
        this.motivoInicio = motivoInicio;
    }

    public DependenteMotivoFim[] getMotivoFim() {
        return motivoFim;
    }

    public void setMotivoFim(DependenteMotivoFim[] motivoFim) {
        this.motivoFim = motivoFim;
    }

    public Parentesco[] getParentesco() {
        return parentesco;
    }

    public void setParentesco(Parentesco[] parentesco) {
        this.parentesco = parentesco;
    }

}
