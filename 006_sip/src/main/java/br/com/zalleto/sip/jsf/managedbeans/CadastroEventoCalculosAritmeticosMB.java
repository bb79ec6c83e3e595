/*
 * Edits the arithmetic-calculation lines of the event held by "eventoEditMB". Both the event and
 * its list of lines are fetched on first use: the event from that bean, and the list from the
 * service by the event's key. Insert, save and remove change this in-memory list and then write it
 * back onto the event with setEventosAritimeticas. A Crud object tracks whether the form is in
 * create, update or read mode. clearState drops the cached event, line and list, so the next
 * access loads them again.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventosAritimetica;
import br.com.zalleto.sip.persistence.entity.OperadoresAritmeticos;
import br.com.zalleto.sip.persistence.entity.TipoValorCalculoAritmetico;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoCalculosAritmeticosMB")
@ViewScoped
public class CadastroEventoCalculosAritmeticosMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;

    private TipoValorCalculoAritmetico[] tipoValorCalculoAritmetico;
    private OperadoresAritmeticos[] operadoresAritmeticos;
    /**
     * Autocomplete suggestions for the referenced event. Each search replaces them, and so does
     * selecting a line, which sets a one-element list holding that line's referenced event.
     */
    private List<Evento> eventoList;
    private List<EventosAritimetica> eventosAritmeticaList;
    private EventosAritimetica eventoAritmetica;
    private Evento evento;
    private Crud crudMB;

    public CadastroEventoCalculosAritmeticosMB() {
        crudMB = new Crud();
        eventoList = new ArrayList<>();
        tipoValorCalculoAritmetico = TipoValorCalculoAritmetico.values();
        operadoresAritmeticos = OperadoresAritmeticos.values();
    }

    /**
     * The new line points at the current event and gets the next order number. It is only added to
     * the list when onSave runs in create state.
     */
    public void onInsert() {
        this.eventoAritmetica = new EventosAritimetica();
        this.eventoAritmetica.setEventoPrincipal(getEvento());
        this.eventoAritmetica.setOrdem(getNextItem());
        crudMB.setCreateState();

    }

    /**
     * Returns one more than the largest ordem in the list, or 1 when the list is empty. For orders
     * 1, 4 and 2 it returns 5.
     */
    private Short getNextItem() {
        int i = 0;
        for (EventosAritimetica item : getEventosAritmeticaList()) {
            if (i < item.getOrdem()) {
                i = item.getOrdem();
            }
        }
        return (short) (i + 1);
    }

    /**
     * In update state the line is removed and added again, which moves it to the end of the list.
     * List.remove finds the entry using equals.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            this.getEventosAritmeticaList().add(eventoAritmetica);
        } else {
            this.getEventosAritmeticaList().remove(eventoAritmetica);
            this.getEventosAritmeticaList().add(eventoAritmetica);
        }
        // Writing the whole list back puts the change on the event object shared with the edit
        // bean.
        this.getEvento().setEventosAritimeticas(this.getEventosAritmeticaList());
        onCancel();
    }

    /**
     * Also detaches the removed line from both events it refers to. The Crud mode is left as it
     * is.
     */
    public void onRemove() {
        this.getEventosAritmeticaList().remove(eventoAritmetica);
        this.getEventoAritmetica().setEventoPrincipal(null);
        this.getEventoAritmetica().setEventoConta(null);
        this.getEvento().setEventosAritimeticas(this.getEventosAritmeticaList());
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public List<Evento> onFindEvento(String codigoOrNome) {
        // Searches only within the entity in the current event's key. Calling getEvento may load
        // the event first.
        eventoList = eventoService.getEventoByCodigoNome(getEvento().getEventoPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    /**
     * Despite the get prefix, this is a row-selection listener that sets the line directly. Unlike
     * setEventoAritmetica, it does not refresh eventoList.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        eventoAritmetica = (EventosAritimetica) eventSelected.getObject();
    }

    @Override
    public void clearState() {
        this.evento = null;
        this.eventoAritmetica = null;
        this.eventosAritmeticaList = null;
        crudMB.setReadState();
    }

    public EventosAritimetica getEventoAritmetica() {
        return eventoAritmetica;
    }

    /**
     * Setting a line makes the autocomplete list show that line's referenced event. Setting null
     * leaves the list unchanged.
     */
    public void setEventoAritmetica(EventosAritimetica eventoAritmetica) {
        this.eventoAritmetica = eventoAritmetica;
        if (eventoAritmetica != null) {
            this.eventoList = Arrays.asList(eventoAritmetica.getEventoConta());
        }
    }

    public TipoValorCalculoAritmetico[] getTipoValorCalculoAritmetico() {
        return tipoValorCalculoAritmetico;
    }

    public void setTipoValorCalculoAritmetico(TipoValorCalculoAritmetico[] tipoValorCalculoAritmetico) {
        this.tipoValorCalculoAritmetico = tipoValorCalculoAritmetico;
    }

    public OperadoresAritmeticos[] getOperadoresAritmeticos() {
        return operadoresAritmeticos;
    }

    public void setOperadoresAritmeticos(OperadoresAritmeticos[] operadoresAritmeticos) {
        this.operadoresAritmeticos = operadoresAritmeticos;
    }

    public Evento getEvento() {
        if (evento == null) {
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

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    /**
     * Loaded from the service on first use by the current event's key. Later edits act on this
     * cached list until clearState or the setter replaces it.
     */
    public List<EventosAritimetica> getEventosAritmeticaList() {
        if (this.eventosAritmeticaList == null) {
            this.eventosAritmeticaList = this.eventoService.getEventosAritmeticosByEventoPK(getEvento().getEventoPK());
        }
        return eventosAritmeticaList;
    }

    public void setEventosAritmeticaList(List<EventosAritimetica> eventosAritmeticaList) {
        this.eventosAritmeticaList = eventosAritmeticaList;
    }

}
