/*
 * Edits the legal-document change records of the event shared by the "eventoEditMB" view bean. It
 * uses the same lazy loading, Crud modes and write-back as the medical-expense bean. The list is
 * loaded by the event's primary key, and every save or removal sets it back on the event. Each new
 * record gets an item number above both stored and unsaved records, so several can be added before
 * the event is persisted.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventosAlteracoes;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoDocumentosLegaisMB")
@ViewScoped
public class CadastroEventoDocumentosLegaisMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;

    private Evento evento;
    private Crud crudMB = new Crud();

    private EventosAlteracoes eventoAlteracao;
    private List<EventosAlteracoes> eventosAlteracoesList;
    
    /**
     * Gives the new record an item number before it is saved: the service's next stored item, or
     * the item after the highest one listed and not yet saved, whichever is higher.
     * getEventosAlteracoesPK must be non-null here, or setItem throws.
     */
    public void onInsert() {
        eventoAlteracao = new EventosAlteracoes();
        eventoAlteracao.setEvento(getEvento());
        short item = eventoService.getNextItemEventosAlteracoes(eventoAlteracao);
        // If the service returns 3 and the list holds items 2 and 5, the loop yields max(3,3)=3
        // and then max(3,6)=6, so the new record gets 6. Math.max works on int, and the cast back
        // to short wraps above 32767.
        for (EventosAlteracoes listado : getEventosAlteracoesList()) {
            item = (short) Math.max(item, listado.getEventosAlteracoesPK().getItem() + 1);
        }
        eventoAlteracao.getEventosAlteracoesPK().setItem(item);
        crudMB.setCreateState();
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void onSave() {
        if (crudMB.isCreate()) {
            getEventosAlteracoesList().add(eventoAlteracao);
        } else {
            // Remove then add swaps in the edited record by equals and moves it to the end. In
            // create mode a plain add is enough.
            getEventosAlteracoesList().remove(eventoAlteracao);
            getEventosAlteracoesList().add(eventoAlteracao);
        }
        
        getEvento().setEventosAlteracoes(getEventosAlteracoesList());
        onCancel();
    }

    public void onRemove() {
        getEventosAlteracoesList().remove(eventoAlteracao);
        // Clears the removed record's key after taking it out of the list. A row must be selected,
        // or this throws NullPointerException.
        getEventoAlteracao().setEventosAlteracoesPK(null);
        getEvento().setEventosAlteracoes(getEventosAlteracoesList());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    @Override
    public void clearState() {
        this.evento = null;
        this.eventoAlteracao = null;
        this.eventosAlteracoesList = null;
        crudMB.setReadState();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        eventoAlteracao = (EventosAlteracoes) eventSelected.getObject();
    }

    public EventosAlteracoes getEventoAlteracao() {
        return eventoAlteracao;
    }

    public void setEventoAlteracao(EventosAlteracoes eventoAlteracao) {
        this.eventoAlteracao = eventoAlteracao;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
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
    
    public List<EventosAlteracoes> getEventosAlteracoesList() {
        if (eventosAlteracoesList == null) {
            // The list is loaded once and then cached. clearState nulls it, so the next call
            // queries the service again with the current event's key.
            eventosAlteracoesList = eventoService.getDocumentosLegaisAlteracoesByEventoPK(getEvento().getEventoPK());
        }
        return eventosAlteracoesList;
    }

    public void setEventosAlteracoesList(List<EventosAlteracoes> eventosAlteracoesList) {
        this.eventosAlteracoesList = eventosAlteracoesList;
    }

}
