/*
 * Manages the vacation periods (Ferias) of the worker open in the same view, keeping them in
 * memory and handing them to that worker rather than writing them here. The worker comes lazily
 * from the trabalhadorEditMB bean, and the list comes lazily from FeriasService, which also
 * preselects its last period. onInsert or onEdit moves the Crud state to create or update, onSave
 * checks overlap and dates, puts the period into the list and sets the list on the worker, and
 * onCancel returns to read. Selecting a row feeds the movements bean, and clearState drops the
 * list, worker and selection so the next worker reloads.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.FeriasService;
import br.com.zalleto.sip.business.api.GenIdService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.AvosFerias;
import br.com.zalleto.sip.persistence.entity.Ferias;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorFeriasMB")
@ViewScoped
public class CadastroTrabalhadorFeriasMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @EJB
    private FeriasService feriasService;
    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private GenIdService genIdService;
    private Ferias selectedItem;
    private Crud crud = new Crud();
    private Trabalhador trabalhador;
    private AvosFerias[] avos = AvosFerias.values();
    private List<Ferias> list;

    /**
     * Builds a blank period for the current worker with the next item number. getNewItem reads the
     * list field directly, so getList must have loaded it first.
     */
    public void onInsert() {
        selectedItem = new Ferias();
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.setItem(getNewItem());
        // The vinculo's full entitlement goes into diasDireito while faltas starts at zero, so
        // both remaining balances begin at the full entitlement.
        selectedItem.setFaltas((short) 0);
        selectedItem.setDiasDireito(getTrabalhador().getVinculo().getFerias().getDiasDireitoFerias());
        selectedItem.setDiasgozados((short) 0);
        selectedItem.setDiaspagos((short) 0);
        selectedItem.setDiaspagtorestante(getTrabalhador().getVinculo().getFerias().getDiasDireitoFerias());
        selectedItem.setDiasgozorestante(getTrabalhador().getVinculo().getFerias().getDiasDireitoFerias());
        selectedItem.setCancelado(false);
        selectedItem.setPago(false);
        // The item is left without a codigo, which is how onCancel and onSave tell a new period
        // from a stored one.
        crud.setCreateState();

    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Returns one more than the highest item number in the list. For items 1, 3 and 2 the maximum
     * is 3 and the result is 4, and an empty list gives 1.
     */
    private Short getNewItem() {
        int i = 0;
        for (Ferias item : list) {
            if (i < item.getItem()) {
                i = item.getItem();
            }
        }
        i = i + 1;
        return (short) i;
    }

    public void onSave() {
    	
    	
        // Checks run in this order, and the first that fails shows its message and keeps the form
        // open: a period the service returns as overlapping, then an end date before the start,
        // then an end equal to the start.
        if (feriasService.verificarDuplicidadeFerias(selectedItem) != null) {
            messages.addError("Usuário: ", "Período Concomitante");
        } else if(selectedItem.getAquisitivoFim().before(selectedItem.getAquisitivoInicio())){
        	 messages.addWarning("Usuário: ", "Data Final não pode ser Menor que Data Inicial");
        } else if (selectedItem.getAquisitivoFim().equals(selectedItem.getAquisitivoInicio())){
			messages.addWarning("Usuário: ", "Data Final não pode ser Igual a Data Inicial");
        } else {
            // Relies on Ferias equality. An edited period is removed and added again, which moves
            // it to the end of the list.
            if (getList().contains(selectedItem)) {
                getList().remove(selectedItem);
                getList().add(selectedItem);
            } else {
                // Only new periods draw a codigo from the GEN_FERIAS generator. Once the codigo is
                // set, onCancel keeps the item selected.
                int nextCodigo = genIdService.getNext("GEN_FERIAS").intValue();
                selectedItem.setCodigo(nextCodigo);
                getList().add(selectedItem);
            }
            getTrabalhador().setFeriasList(getList());
            onCancel();
        }
    }

    /**
     * A new period that was not stored (no code yet) is dropped, so the grid has no row without a key.
     */
    public void onCancel() {
        crud.setReadState();
        if (selectedItem != null && selectedItem.getCodigo() == null) {
            selectedItem = null;
        }
    }

    /**
     * Unlinks the removed period from the worker before the list is set on it again. The selection
     * still points to the removed period.
     */
    public void onRemove() {
        getList().remove(getSelectedItem());
        getSelectedItem().setTrabalhador(null);
        getTrabalhador().setFeriasList(getList());
    }

    /**
     * Selecting a row also hands that period and its movements to the movements bean of the same view.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        selectedItem = (Ferias) eventSelected.getObject();
        CadastroTrabalhadorMovimentoFeriasMB movimentoMB = UtilMB.getInstance().findViewManagedBean("trabalhadorMovimentoFeriasMB");
        movimentoMB.setFerias(selectedItem);
        // Movements are looked up by worker key and the period's item number, so the item number
        // identifies a period within one worker.
        movimentoMB.setList(service.getFeriasMovimento(getTrabalhador().getTrabalhadorPK(), selectedItem.getItem()));
    }

    public Crud getCrudMB() {
        return crud;
    }

    public void setCrudMB(Crud crudMB) {
        this.crud = crudMB;
    }

    

    /**
     * Cached after the first call. Only setTrabalhador or clearState change it, so a different
     * worker in the edit bean is picked up only after clearState.
     */
    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Ferias getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Ferias selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Loading also replaces the selection with the last period in the returned list.
     */
    public List<Ferias> getList() {
        if (list == null) {
            list = feriasService.getFeriasByTrabalhadorPK(getTrabalhador());
            if (!list.isEmpty() && list != null) {
                selectedItem = list.get(list.size() - 1);
            }
        }
        return list;
    }

    public void setList(List<Ferias> list) {
        this.list = list;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public AvosFerias[] getAvos() {
        return avos;
    }

    public void setAvos(AvosFerias[] avos) {
        this.avos = avos;
    }
}
