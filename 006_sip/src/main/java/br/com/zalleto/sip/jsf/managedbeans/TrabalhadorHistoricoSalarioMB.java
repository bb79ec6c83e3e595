/*
 * Backs the salary-history tab of a worker edit view. It lazily takes the worker from the view
 * bean trabalhadorEditMB and loads that worker's history rows from the history service, then edits
 * those rows in memory and writes the list back onto the worker. The Crud object moves between
 * create, update and read states as rows are inserted, edited, saved or cancelled. Rows are
 * numbered by item, and the row with the highest item counts as the latest. Only the latest row
 * changes the worker's current salary, and only the latest row may be removed. clearState drops
 * the cached worker, list and selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroHistoricoTrabalhadorService;
import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalario;
import br.com.zalleto.sip.persistence.entity.HistoricoTrabalhadorSalarioPK;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = TrabalhadorHistoricoSalarioMB.MB_NAME)
public class TrabalhadorHistoricoSalarioMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorHistoricoSalarioMB";
    @EJB
    private CadastroHistoricoTrabalhadorService service;
    @EJB
    private CadastroSalarioService salarioService;
    @EJB
    private EventoService eventoService;
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    
    /**
     * Edit mode read by the page: onInsert sets create, onEdit sets update, and onSave, onCancel
     * and clearState set read.
     */
    private Crud crud = new Crud();
    
    private Trabalhador trabalhador;
    /**
     * Row the form works on, set either by onInsert or by a table row selection through
     * getRowSelected.
     */
    private HistoricoTrabalhadorSalario selectedItem;
    
    /**
     * History rows of the current worker; null until getList loads them, and reset to null by
     * clearState.
     */
    private List<HistoricoTrabalhadorSalario> list;
    /**
     * Hold the last autocomplete results for the salary and event fields.
     */
    private List<Salario> salarioList = new ArrayList<>();
    private List<Evento> eventoList = new ArrayList<>();

    public TrabalhadorHistoricoSalarioMB() {
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onInsert() {
        // A new row gets a blank key with an item one above the highest existing item, plus the
        // current time and the session user; it joins the list only in onSave.
        selectedItem = new HistoricoTrabalhadorSalario(new HistoricoTrabalhadorSalarioPK());
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.getHistoricoTrabalhadorSalarioPK().setItem(getNewItem());
        selectedItem.setDataHoraTransferencia(new Date());
        selectedItem.setUsuarioInclusao(sessionSip.getUsuarioSip());
        crud.setCreateState();
    }
    
    /**
     * Returns the highest item in list plus one, or 1 when the list is empty; for items 1, 2 and 3
     * it returns 4. It reads the field and not the getter, so getList must have loaded the rows
     * first.
     */
    private short getNewItem() {
        int i = 0;
        for (HistoricoTrabalhadorSalario item : list) {
            if (i < item.getHistoricoTrabalhadorSalarioPK().getItem()) {
                i = item.getHistoricoTrabalhadorSalarioPK().getItem();
            }
        }
        return (short) (i + 1);
    }

    public void onSave() {
        // A missing tipoLegal only adds an error message, so the row stays unsaved and the form
        // keeps its create or update state.
        if (getSelectedItem().getTipoLegal() == null) {
            messages.addError("Usuário:", "Tipo de Documento é de preenchimento obrigatório.");
        } else {
            // A row already in the list is an edit of that row; contains decides this through the
            // entity's equals.
            boolean novo = !getList().contains(selectedItem);
            if (novo) {
                getList().add(selectedItem);
            }
            getTrabalhador().setHistoricoSalarioList(getList());
            
            // This runs after the add, so getNewItem minus one is the highest item, including the
            // new row. Only that latest row moves the worker's salary; for a new row the old value is
            // kept as salarioAnterior so removal can restore it.
            if (getSelectedItem().getHistoricoTrabalhadorSalarioPK().getItem() == getNewItem() - 1) {
                if (novo) {
                    getSelectedItem().setSalarioAnterior(getTrabalhador().getSalarioAtual());
                }
                getTrabalhador().setSalarioAtual(getSelectedItem().getSalario());
            }
            onCancel();
        }
    }
    
    public void onCancel() {
        crud.setReadState();
    }
    
    public void onRemove() {
        // Only the latest row may go: with items 1 to 4, getNewItem returns 5, so only item 4
        // passes. Removing it restores salarioAnterior as the worker's salary, takes the row out
        // of the list and detaches it from the worker.
        if (getSelectedItem().getHistoricoTrabalhadorSalarioPK().getItem() != getNewItem() - 1) {
            messages.addWarning("Validação", "Apenas o último item pode ser excluído");
        } else {
            getTrabalhador().setSalarioAtual(getSelectedItem().getSalarioAnterior());
            getList().remove(getSelectedItem());
            getSelectedItem().setTrabalhador(null);
            getTrabalhador().setHistoricoSalarioList(getList());
        }
    }
    
    // AUTO COMPLETE

    public List<Salario> onFindSalario(String codigoOrNome) {        
        // Salary search is limited to the worker's entidade.
        salarioList = salarioService.getSalariosByCodigoOrNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return salarioList;
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        // Event search is limited to the worker's entidade as well.
        eventoList = eventoService.getEventoByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return eventoList;
    }
        
    // ACTIONS

    public void getRowSelected(SelectEvent eventSelected) {
        // The selected table row becomes selectedItem, and onEdit, onSave and onRemove then act on
        // it.
        selectedItem = (HistoricoTrabalhadorSalario) eventSelected.getObject();
    }
    
    //GETERS AND SETERS

    @Override
    public void clearState() {
        // Clearing these makes the next getTrabalhador and getList calls fetch the worker and rows
        // again.
        list = null;
        trabalhador = null;
        selectedItem = null;
        crud.setReadState();
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public List<HistoricoTrabalhadorSalario> getList() {
        if (list == null) {
            // Loaded once until clearState, keyed by the worker's primary key.
            list = service.getHistoricoTrabalhadorSalario(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<HistoricoTrabalhadorSalario> list) {
        this.list = list;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            // The worker is the selected item of the view bean trabalhadorEditMB, cached here
            // until clearState.
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public HistoricoTrabalhadorSalario getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(HistoricoTrabalhadorSalario selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSessionSip(SipUserSessionMB sessionSip) {
        this.sessionSip = sessionSip;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Salario> getSalarioList() {
        return salarioList;
    }

    public void setSalarioList(List<Salario> salarioList) {
        this.salarioList = salarioList;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }
}
