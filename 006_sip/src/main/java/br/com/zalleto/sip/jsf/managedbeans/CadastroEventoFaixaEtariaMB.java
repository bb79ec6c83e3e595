package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EventoDespesaMedica;
import br.com.zalleto.sip.persistence.entity.EventosDespMedicaIdades;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

/**
 * View-scoped editor for the age-range rows of one medical-expense event; the list and the parent
 * event are loaded lazily and dropped by clearState.
 */
@ViewScoped
@ManagedBean(name = "eventoFaixaEtariaMB")
public class CadastroEventoFaixaEtariaMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;
    @EJB
    private EventoService eventoService;
    private Crud crudMB = new Crud();
    private EventosDespMedicaIdades eventosFaixaEtaria;
    private EventoDespesaMedica eventoDespesaMedica;
    private List<EventosDespMedicaIdades> listEventosFaixaEtaria;
    private Integer codigoAnterior;

    /**
     * Starts a new row already bound to the current parent event and switches the form to create
     * mode.
     */
    public void onInsert() {
        eventosFaixaEtaria = new EventosDespMedicaIdades();
        eventosFaixaEtaria.setEventoDespesaMedica(getEventoDespesaMedica());
        crudMB.setCreateState();
    }

    /**
     * In create mode the row gets its code from the service before it joins the list. In edit mode
     * the row stored under the code it had at Alterar is deleted (the code is the key, so the row is
     * stored again under the code typed), and it is removed and added back, so the list holds the
     * edited object.
     */
    public void onSave() {

        if (this.crudMB.isCreate()) {
            eventosFaixaEtaria.setCodigo(eventoService.getNextEventoFaixaEtaria());
            getListEventosFaixaEtaria().add(eventosFaixaEtaria);
        } else {
            EventosDespMedicaIdades anterior = new EventosDespMedicaIdades();
            anterior.setCodigo(codigoAnterior);
            eventoService.deleteEventosFaixaEtaria(anterior);
            getListEventosFaixaEtaria().remove(eventosFaixaEtaria);
            getListEventosFaixaEtaria().add(eventosFaixaEtaria);
        }

        // The row is saved together with its parent event, which then holds the whole list (on an
        // unsaved parent the service keeps only this row), and the form returns to read mode.
        eventoService.saveFaixaEtaria(eventosFaixaEtaria, getEventoDespesaMedica());
        getEventoDespesaMedica().setEventosDespMedicaIdadades(getListEventosFaixaEtaria());
        onCancel();
    }

    /**
     * Deletes the row through the service first, then detaches it from the list and from its
     * parent. The parent's collection is set again from the updated list.
     */
    public void onRemove() {

        eventoService.deleteEventosFaixaEtaria(eventosFaixaEtaria);

        getListEventosFaixaEtaria().remove(eventosFaixaEtaria);
        getEventosFaixaEtaria().setEventoDespesaMedica(null);
        getEventoDespesaMedica().setEventosDespMedicaIdadades(getListEventosFaixaEtaria());
    }

    public void onEdit() {
        codigoAnterior = eventosFaixaEtaria.getCodigo();
        crudMB.setUpdateState();
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        eventosFaixaEtaria = (EventosDespMedicaIdades) eventSelected.getObject();
    }

    /**
     * Nulls all cached state, so the next getter call reloads both the parent event and its rows.
     */
    @Override
    public void clearState() {
        eventosFaixaEtaria = null;
        eventoDespesaMedica = null;
        listEventosFaixaEtaria = null;
        crudMB.setReadState();
    }

    public void carregarEventosFaixaEtaria() {
        setListEventosFaixaEtaria(eventoService.getEventosFaixaEtaria(getEventoDespesaMedica().getEvento()));
    }

    public EventosDespMedicaIdades getEventosFaixaEtaria() {
        return eventosFaixaEtaria;
    }

    public void setEventosFaixaEtaria(EventosDespMedicaIdades eventosFaixaEtaria) {
        this.eventosFaixaEtaria = eventosFaixaEtaria;
    }

    /**
     * Fetched on first access for the parent's event; stays cached until clearState or the setter
     * replaces it.
     */
    public List<EventosDespMedicaIdades> getListEventosFaixaEtaria() {
        if (listEventosFaixaEtaria == null) {
            listEventosFaixaEtaria = eventoService.getEventosFaixaEtaria(getEventoDespesaMedica().getEvento());
        }
        return listEventosFaixaEtaria;
    }

    public void setListEventosFaixaEtaria(List<EventosDespMedicaIdades> listEventosFaixaEtaria) {
        this.listEventosFaixaEtaria = listEventosFaixaEtaria;
    }

    /**
     * Falls back to the first entry of the medical-expense bean's list in the same view; the
     * age-range panel is drawn only once that list has an entry, which also puts the bean in the view.
     */
    public EventoDespesaMedica getEventoDespesaMedica() {
        if (eventoDespesaMedica == null) {
            CadastroEventoDespesaMedicaMB despesaMedicaMB = UtilMB.getInstance().findViewManagedBean("eventoDespesaMedicaMB");
            eventoDespesaMedica = despesaMedicaMB.getEventoDespesaMedicaList().get(0);
        }
        return eventoDespesaMedica;
    }

    public void setEventoDespesaMedica(EventoDespesaMedica eventoDespesaMedica) {
        this.eventoDespesaMedica = eventoDespesaMedica;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }
}
