/*
 * Keeps the event list of the cargo open in cargoEditMB and edits it only in memory. The cargo is
 * taken lazily from cargoEditMB and its events lazily from CadastroCargoService by the cargo's
 * key. Every save or removal writes the whole list back into the cargo, so the events are stored
 * when cargoEditMB saves the cargo. crudMB tracks whether the open form inserts or updates, and
 * clearState drops all cached state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroCargoService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cargo;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoCargo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ViewScoped
@ManagedBean(name = "cargoEventoMB")
public class CadastroCargoEventoMB implements Serializable, CadastroCargoDetalhesMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private EventoService eventoService;
    @EJB
    private CadastroCargoService cargoService;
    private List<EventoCargo> eventoCargoList;
    private List<Evento> eventoList = new ArrayList<>();
    private Crud crudMB = new Crud();
    private Cargo cargo;
    private EventoCargo eventoCargo;

    public void onInsert() {
        eventoCargo = new EventoCargo();
        eventoCargo.setCargo(getCargo());
        crudMB.setCreateState();
    }

    /**
     * An update removes the object (by equals) and appends it again, so the edited event moves to
     * the end of the list.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            getEventoCargoList().add(eventoCargo);
        } else {
            getEventoCargoList().remove(eventoCargo);
            getEventoCargoList().add(eventoCargo);
        }

        getCargo().setEventoCargoList(getEventoCargoList());
        onCancel();
    }

    public void onRemove() {

        // After removal the object's cargo and event links are cleared; crudMB keeps its state.
        getEventoCargoList().remove(eventoCargo);
        getEventoCargo().setCargo(null);
        getEventoCargo().setEvento(null);
        getCargo().setEventoCargoList(getEventoCargoList());

    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        // Searches within the entity of the cargo's key; the result is kept as the current
        // choices.
        eventoList = eventoService.getEventoByCodigoNome(getCargo().getCargoPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    /**
     * Sets the current row directly, bypassing setEventoCargo, so eventoList is not replaced here.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        eventoCargo = (EventoCargo) eventSelected.getObject();

    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    public EventoCargo getEventoCargo() {
        return eventoCargo;
    }

    public void setEventoCargo(EventoCargo eventoCargo) {
        this.eventoCargo = eventoCargo;
        if (eventoCargo != null) {
            // Makes the current event the only choice, as a fixed-size one-element list.
            eventoList = Arrays.asList(eventoCargo.getEvento());
        }
    }

    public List<EventoCargo> getEventoCargoList() {
        if (eventoCargoList == null) {
            eventoCargoList = cargoService.getEventosCargoByCargoPK(getCargo().getCargoPK());
        }
        return eventoCargoList;
    }

    public void setEventoCargoList(List<EventoCargo> eventoCargoList) {
        this.eventoCargoList = eventoCargoList;
    }

    public Cargo getCargo() {
        if (cargo == null) {
            // Taken once from cargoEditMB and cached until clearState sets it back to null.
            CadastroCargoEditMB editMB = UtilMB.getInstance().findViewManagedBean("cargoEditMB");
            cargo = editMB.getCargo();
        }
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    @Override
    public void clearState() {
        cargo = null;
        eventoCargo = null;
        eventoCargoList = null;
        crudMB.setReadState();
    }
}
