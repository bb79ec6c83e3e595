/*
 * Edits the medical-expense entries of the event shared by the "eventoEditMB" view bean. The entry
 * list is loaded lazily from EventoService, and every save or removal writes the whole list back
 * onto the event. A Crud object records the form mode: onInsert and onEdit set it, while onSave
 * and onCancel return it to reading. clearState resets everything so the next access reloads from
 * the edit bean and the service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoDespesaMedica;
import br.com.zalleto.sip.persistence.entity.TipoValor;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoDespesaMedicaMB")
@ViewScoped
public class CadastroEventoDespesaMedicaMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;

    private List<EventoDespesaMedica> eventoDespesaMedicaList;
    private EventoDespesaMedica eventosDespesaMedica;
    private TipoValor[] tipoValor = TipoValor.values();
    private Evento evento;
    /**
     * Holds the form mode, which onSave reads to choose between appending and replacing.
     */
    private Crud crudMB = new Crud();

    public void onInsert() {
        eventosDespesaMedica = new EventoDespesaMedica();
        // Links the new entry to the shared event before it is shown for editing.
        eventosDespesaMedica.setEvento(getEvento());
        crudMB.setCreateState();
    }

    public void onSave() {
        if (crudMB.isCreate()) {
            getEventoDespesaMedicaList().add(eventosDespesaMedica);
        } else {
            // For an update, remove then add replaces the entry matched by equals and moves it to
            // the end of the list. If nothing matches, the entry is simply appended.
            getEventoDespesaMedicaList().remove(eventosDespesaMedica);
            getEventoDespesaMedicaList().add(eventosDespesaMedica);
        }

        getEvento().setEventoDespesaMedica(getEventoDespesaMedicaList());
        onCancel();
    }

    public void onRemove() {
        getEventoDespesaMedicaList().remove(eventosDespesaMedica);
        // Unlinks the removed entry from the event. A row must be selected first, otherwise this
        // throws NullPointerException.
        getEventosDespesaMedica().setEvento(null);
        getEvento().setEventoDespesaMedica(getEventoDespesaMedicaList());

        CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
        // After a removal, the view leaves the formula fragment for the incidence fragment. This
        // literal must match what CadastroEventoController builds for FormulaCalculo.
        if (editMB.getEventoController().getPage().equals("/WEB-INF/fragmentos/cadastroEvento/eventoFormulaCalculo.xhtml")) {
            editMB.getEventoController().selectIncidencia();
        }
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Called by the table's row-select event. The chosen row becomes the entry that onEdit, onSave
     * and onRemove act on.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        eventosDespesaMedica = (EventoDespesaMedica) eventSelected.getObject();
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public EventoDespesaMedica getEventosDespesaMedica() {
        return eventosDespesaMedica;
    }

    public void setEventosDespesaMedica(EventoDespesaMedica eventosDespesaMedica) {
        this.eventosDespesaMedica = eventosDespesaMedica;
    }

    public TipoValor[] getTipoValor() {
        return tipoValor;
    }

    public void setTipoValor(TipoValor[] tipoValor) {
        this.tipoValor = tipoValor;
    }

    public Evento getEvento() {
        if (this.evento == null) {
            CadastroEventoEditMB editMB = UtilMB.getInstance().findViewManagedBean("eventoEditMB");
            evento = editMB.getEvento();
        }
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    @Override
    public void clearState() {
        this.evento = null;
        this.eventosDespesaMedica = null;
        this.eventoDespesaMedicaList = null;
        crudMB.setReadState();
    }

    public List<EventoDespesaMedica> getEventoDespesaMedicaList() {
        if (eventoDespesaMedicaList == null) {
            eventoDespesaMedicaList = eventoService.getEventoDespesaMedicaByEventoPK(getEvento());
        }
        return eventoDespesaMedicaList;
    }

    public void setEventoDespesaMedicaList(List<EventoDespesaMedica> eventoDespesaMedicaList) {
        this.eventoDespesaMedicaList = eventoDespesaMedicaList;
    }

}
