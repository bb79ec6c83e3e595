/*
 * Keeps the pensioners of the worker being edited in the "trabalhadorEditMB" view bean, and edits
 * that list in memory for one view. The worker is fetched lazily from that bean, and the list is
 * loaded from the service on first access, keyed by the worker's PK. onInsert and onEdit open the
 * form through the Crud state, onSave validates and merges the selected item, and onRemove drops
 * it. Both onSave and onRemove write the list back onto the worker with setPensionistas; nothing
 * is persisted by this class. clearState drops the cached worker, list and selection, so the next
 * access reloads them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.TrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Parentesco;
import br.com.zalleto.sip.persistence.entity.Pensionista;
import br.com.zalleto.sip.persistence.entity.PensionistaPK;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorPensionistaMB")
@ViewScoped
public class CadastroTrabalhadorPensionistaMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private TrabalhadorService trabalhadorService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Stays null until getList loads it from the service; clearState sets it back to null to force
     * a reload.
     */
    private List<Pensionista> list;
    /**
     * Autocomplete suggestions. A search replaces the list, and setSelectedItem seeds it with the
     * selected row's pensioner so the current value is among the options.
     */
    private List<Trabalhador> trabalhadorPensionistaList = new ArrayList<>();
    private Pensionista selectedItem;
    private Parentesco[] parentesco = Parentesco.values();
    private Crud crud = new Crud();
    private Trabalhador trabalhador;

    public void onInsert() {
        // The new row gets an empty PK and points at the edited worker as the generating record;
        // its pensioner stays null, so onSave rejects it until one is chosen.
        selectedItem = new Pensionista(new PensionistaPK());
        selectedItem.setTrabalhadorRegistroMorto(getTrabalhador());
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onSave() {
        // The missing pensioner is checked before the self-reference. On either error the Crud
        // state is left unchanged, so the form stays open for correction.
        if (selectedItem.getTrabalhadorPensionista() == null) {
            messages.addError("Usuário: ", "O Trabalhador Pensionista é obrigatório.");
        } else if (selectedItem.getTrabalhadorPensionista().equals(getTrabalhador())) {
            messages.addError("Usuário: ", "O Pensionista deve ser diferente do Registro gerador da pensão.");
        } else {
            // contains and remove match by equals, so remove-then-add swaps the equal entry for
            // the edited instance and moves it to the end; an unmatched item is just appended.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                getList().add(selectedItem);
            }
            // The change lives only on the worker object; no service call happens here.
            getTrabalhador().setPensionistas(getList());
            onCancel();
        }
    }

    public void onCancel() {
        crud.setReadState();
    }

    public void onRemove() {
        // Needs a selected row. The row leaves the list first, then loses its pensioner reference,
        // and the reduced list is written back to the worker.
        getList().remove(getSelectedItem());
        getSelectedItem().setTrabalhadorPensionista(null);
        getTrabalhador().setPensionistas(getList());
    }

    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (Pensionista) eventSelected.getObject();
    }

    public List<Trabalhador> onFindTrabalhador(String registroOrNome) {
        // The search is limited to the entidade in the edited worker's PK.
        trabalhadorPensionistaList = trabalhadorService.findByRegistroNome(getTrabalhador().getTrabalhadorPK().getEntidade(), registroOrNome);
        return trabalhadorPensionistaList;
    }

    @Override
    public void clearState() {
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Trabalhador getTrabalhador() {
        // This is fetched once per view and reused until clearState or setTrabalhador replaces it.
        if (trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<Pensionista> getList() {
        if (list == null) {
            list = service.getPesionistaByRegistroMorto(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<Pensionista> list) {
        this.list = list;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Parentesco[] getParentesco() {
        return parentesco;
    }

    public void setParentesco(Parentesco[] parentesco) {
        this.parentesco = parentesco;
    }

    public Pensionista getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Pensionista selectedItem) {
        this.selectedItem = selectedItem;
        if (selectedItem != null) {
            // This wraps the single current pensioner so the autocomplete can render the saved
            // value.
            trabalhadorPensionistaList = Arrays.asList(selectedItem.getTrabalhadorPensionista());
        }
    }

    public List<Trabalhador> getTrabalhadorPensionistaList() {
        return trabalhadorPensionistaList;
    }

    public void setTrabalhadorPensionistaList(List<Trabalhador> trabalhadorPensionistaList) {
        this.trabalhadorPensionistaList = trabalhadorPensionistaList;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
