/*
 * Edits, in memory, the list of trigger links (EventosGatilho) of the Evento held by
 * "eventoEditMB". The list is loaded from EventoService on first use, and each change is written
 * back to the Evento with setEventosGatilho. Crud tracks the dialog state: onInsert or onEdit
 * opens it, onSave applies the change and returns to read state, and onCancel only returns.
 * clearState drops the cached Evento, the selection and the list, so the next access reloads them.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventosGatilho;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoGatilhoMB")
@ViewScoped
public class CadastroEventoGatilhoMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private EventoService eventoService;
    private List<EventosGatilho> eventosGatilhoList;
    private List<Evento> eventoList = new ArrayList<>();
    private EventosGatilho eventoGatilho;
    private Evento evento;
    private Crud crudMB = new Crud();

    public void onCancel() {
        crudMB.setReadState();
    }

    public void onInsert() {
        // The new link's master is the current Evento; it enters the list only in onSave.
        eventoGatilho = new EventosGatilho();
        eventoGatilho.setEventoMestre(getEvento());
        crudMB.setCreateState();
    }

    public void onSave() {
        if (crudMB.isCreate()) {
            getEventosGatilhoList().add(eventoGatilho);
        } else {
            getEventosGatilhoList().remove(eventoGatilho);
            getEventosGatilhoList().add(eventoGatilho);
        }
        getEvento().setEventosGatilho(getEventosGatilhoList());
        onCancel();
    }

    public void onRemove() {
        // Needs a selected row. The list entry is removed before the link's references are
        // cleared, and the Crud state is left unchanged.
        getEventosGatilhoList().remove(eventoGatilho);
        getEventoGatilho().setEventoMestre(null);
        getEventoGatilho().setEventoGatilho(null);
        getEvento().setEventosGatilho(getEventosGatilhoList());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        eventoGatilho = (EventosGatilho) eventSelected.getObject();
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(getEvento().getEventoPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    public EventosGatilho getEventoGatilho() {
        return eventoGatilho;
    }

    public void setEventoGatilho(EventosGatilho eventoGatilho) {
        this.eventoGatilho = eventoGatilho;
        if (eventoGatilho != null) {
            // Arrays.asList gives a fixed-size list with one element, the chosen trigger Evento,
            // so the suggestion list holds the current value before any search runs.
            this.eventoList = Arrays.asList(eventoGatilho.getEventoGatilho());
        }
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public Evento getEvento() {
        if (this.evento == null) {
            CadastroEventoEditMB eventoEditMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            this.evento = eventoEditMB.getEvento();
        }
        return this.evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    @Override
    public void clearState() {
        evento = null;
        eventoGatilho = null;
        eventosGatilhoList = null;
        crudMB.setReadState();
    }

    public List<EventosGatilho> getEventosGatilhoList() {
        if (eventosGatilhoList == null) {
            eventosGatilhoList = eventoService.getEventosGatilhoByEventoPK(getEvento().getEventoPK());
        }
        return eventosGatilhoList;
    }

    public void setEventosGatilhoList(List<EventosGatilho> eventosGatilhoList) {
        this.eventosGatilhoList = eventosGatilhoList;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

}
