/*
 * Edits a worker's fixed events in memory, in the same way as the complementary payroll bean. A
 * cached EventoFixo list is loaded by the worker's key and assigned back to the Trabalhador
 * through setEventoFixoList after each save or remove. Choosing an event calls validateEvento.
 * That method warns on validation failure, asks the service for the next item number and stores it
 * in the entry's composite key, and reloads the history for the selected entry.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroEventosFixosService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoFixo;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sip.persistence.vo.HistoricoEventosFixosVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorEventosFixosMB")
@ViewScoped
public class CadastroTrabalhadorEventosFixosMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroEventosFixosService eventosFixosService;

    @EJB
    private EventoService eventoService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    private Crud crud = new Crud();

    private Trabalhador trabalhador;

    private EventoFixo selectedItem;

    private HistoricoEventosFixosVo historicoVo;

    private List<Evento> eventoList = new ArrayList<Evento>();

    private List<EventoFixo> list;
    
    private List<HistoricoEventosFixosVo> historicoList;

    /**
     * Starts with percentage, quantity and value at zero; the item number is filled in later by
     * getNextItem once an event is chosen.
     */
    public void onInsert() {
        selectedItem = new EventoFixo();
        selectedItem.setTrabalhador(getTrabalhador());
        selectedItem.setPerc(0.0);
        selectedItem.setQtde(0.0);
        selectedItem.setValor(0.0);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onSave() {
        try{
        // validationBeforeSave throws BusinessException when the entry is invalid; the catch
        // leaves the selection and Crud state untouched so the user can correct the entry.
        eventosFixosService.validationBeforeSave(this.selectedItem);

        // Updates remove the entry by equals and add it back at the end; new entries are only
        // appended.
        if (!isCreateState()) {
            this.getList().remove(this.selectedItem);
            this.getList().add(this.selectedItem);
        } else {
            this.getList().add(this.selectedItem);
        }
        
        // Gives the worker the same list instance so it carries the edits.
        getTrabalhador().setEventoFixoList(getList());

        this.onCancel();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onRemove() {
        // Removes the entry and clears its worker link but does not reset the selection or Crud
        // state.
        this.getList().remove(this.getSelectedItem());
        this.getSelectedItem().setTrabalhador(null);
        
        getTrabalhador().setEventoFixoList(getList());
    }

    public void onCancel() {
        this.selectedItem = null;
        this.crud.setReadState();
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        this.eventoList = eventoService.getEventoByCodigoNome(getTrabalhador().getTrabalhadorPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    /**
     * A missing Crud is treated as create state.
     */
    public boolean isCreateState() {
        if (crud != null) {
            return CrudState.CREATE.equals(crud.getCrudState());
        }
        return true;
    }

    /**
     * A failed validation only adds a warning; the item number, the formula check and the history
     * reload still run afterwards.
     */
    public void validateEvento() {
        try {
            this.eventosFixosService.validateEvento(this.selectedItem);
        } catch (BusinessException e) {
            this.messages.addWarning("Usuário: ", e.getMessage());
        }
            getNextItem();
            renderedLabelsFormula();
            
            getHistoricoList();
    }
    
    public void getNextItem(){
        // The number comes from the service for the current selection and is narrowed to short to
        // fit the composite key field.
        Integer item = this.eventosFixosService.getNextItemEventoFixo(selectedItem);
        this.selectedItem.getEventosfixosPK().setItem(item.shortValue());
        renderedLabelsFormula();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        this.selectedItem = (EventoFixo) eventSelected.getObject();
    }

    @Override
    public void clearState() {
        this.trabalhador = null;
        this.selectedItem = null;
        this.list = null;
        this.crud.setReadState();
    }

    /**
     * Returns false only when neither the formula flag nor the tempo de serviço flag is TRUE and
     * the event code is at most 900; for example, code 900 with both flags FALSE gives false, and
     * code 950 gives true.
     */
    public Boolean renderedLabelsFormula() {
        if (!Boolean.TRUE.equals(selectedItem.getEvento().getFormula().getAtivo()) && !Boolean.TRUE.equals(selectedItem.getEvento().getTempoServico().getAtivo()) && Integer.valueOf(selectedItem.getEventoCodigo()) <= 900) {
            return false;
        } else {
            return true;
        }
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public EventoFixo getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(EventoFixo selectedItem) {
        this.selectedItem = selectedItem;
        // On a non-null selection, the event list shrinks to the item's own event in a fixed-size
        // list.
        if (selectedItem != null) {
            this.eventoList = Arrays.asList(selectedItem.getEvento());
        }
    }

    public List<EventoFixo> getList() {
        if (this.list == null) {
            // Queried once from the service by worker key and kept until clearState clears it.
            this.list = this.eventosFixosService.getEventosFixosByTrabalhadorPK(this.getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<EventoFixo> list) {
        this.list = list;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    public HistoricoEventosFixosVo getHistoricoVo() {
        return historicoVo;
    }

    public void setHistoricoVo(HistoricoEventosFixosVo historicoVo) {
        this.historicoVo = historicoVo;
    }

    /**
     * Asks the service for the current selection's history on every call; the field only holds the
     * last result.
     */
    public List<HistoricoEventosFixosVo> getHistoricoList() {
        this.historicoList = this.eventosFixosService.getHistoricoEventoFixo(selectedItem);
        return historicoList;
    }

    public void setHistoricoList(List<HistoricoEventosFixosVo> historicoList) {
        this.historicoList = historicoList;
    }
}
