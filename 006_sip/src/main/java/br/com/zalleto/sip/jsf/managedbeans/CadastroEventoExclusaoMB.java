/*
 * Manages the exclusion entries of the event held by "eventoExclusaoMB"'s partner bean
 * "eventoEditMB", one of the detail beans that the edit bean resets through clearState. The event
 * is fetched lazily from the edit bean, and the entry list is fetched lazily from the service by
 * the event key. Insert, save and remove work on that in-memory list, and each change is written
 * back to the event with setEventosExclusao so the list stays on the Evento the edit bean later
 * passes to saveEvento. crudMB tracks whether an entry is being created, updated or only shown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventosExclusao;
import br.com.zalleto.sip.persistence.entity.MesConsulta;
import br.com.zalleto.sip.persistence.entity.TipoComparador;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "eventoExclusaoMB")
@ViewScoped
public class CadastroEventoExclusaoMB implements Serializable, CadastroEventoDetalhesMB {

    private static final long serialVersionUID = 1L;

    @EJB
    private EventoService eventoService;

    private TipoComparador[] tipoComparador = TipoComparador.values();
    private MesConsulta[] mesConsulta = MesConsulta.values();
    private EventosExclusao eventoExclusao;
    private Evento evento;
    private Crud crudMB = new Crud();
    private List<EventosExclusao> exclusaoList;
    private Boolean ativarQuantidade = false;
    private List<Evento> eventoList;

    /**
     * The new entry points back to the current event, and create state tells onSave to append it
     * rather than replace an entry.
     */
    public void onInsert() {
        eventoExclusao = new EventosExclusao();
        eventoExclusao.setEventoMestre(getEvento());
        crudMB.setCreateState();
    }

    /**
     * In update state the entry is removed and added again, which relies on EventosExclusao
     * equality and moves the entry to the end of the list.
     */
    public void onSave() {
        if (crudMB.isCreate()) {
            getExclusaoList().add(eventoExclusao);
        } else {
            getExclusaoList().remove(eventoExclusao);
            getExclusaoList().add(eventoExclusao);
        }
        getEvento().setEventosExclusao(getExclusaoList());
        onCancel();
    }

    /**
     * Works on the last selected row, and after removing it clears both of its event references.
     */
    public void onRemove() {
        getExclusaoList().remove(eventoExclusao);
        getEventoExclusao().setEventoMestre(null);
        getEventoExclusao().setEventoExclusao(null);
        getEvento().setEventosExclusao(getExclusaoList());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onCancel() {
        crudMB.setReadState();
    }

    /**
     * Sets the field directly, not through setEventoExclusao, so eventoList is not reset to the
     * selected entry's event.
     */
    public void getRowSelected(SelectEvent eventSelected) {
        eventoExclusao = (EventosExclusao) eventSelected.getObject();
    }

    /**
     * The search is limited to the entity of the current event, and the result is kept as the
     * options of the event picker.
     */
    public List<Evento> onFindEvento(String codigoOrNome) {
        eventoList = eventoService.getEventoByCodigoNome(getEvento().getEventoPK().getEntidade(), codigoOrNome);
        return eventoList;
    }

    /**
     * APENAS_PRESENCA hides the quantity field and any other comparator shows it; eventoExclusao
     * and its type must be set first.
     */
    public void ativarQuantidade() {
        if (eventoExclusao.getTipo().equals(TipoComparador.APENAS_PRESENCA)) {
            setAtivarQuantidade(false);
        } else {
            setAtivarQuantidade(true);
        }
    }

    @Override
    public void clearState() {
        evento = null;
        eventoExclusao = null;
        exclusaoList = null;
        crudMB.setReadState();
    }

    public EventosExclusao getEventoExclusao() {
        return eventoExclusao;
    }

    /**
     * Wraps the entry's excluded event in a one-element list so the picker can show the current
     * choice; a null entry leaves the list as it was.
     */
    public void setEventoExclusao(EventosExclusao eventoExclusao) {
        this.eventoExclusao = eventoExclusao;
        if (eventoExclusao != null) {
            eventoList = Arrays.asList(eventoExclusao.getEventoExclusao());
        }
    }

    public TipoComparador[] getTipoComparador() {
        return tipoComparador;
    }

    public void setTipoComparador(TipoComparador[] tipoComparador) {
        this.tipoComparador = tipoComparador;
    }

    public MesConsulta[] getMesConsulta() {
        return mesConsulta;
    }

    public void setMesConsulta(MesConsulta[] mesConsulta) {
        this.mesConsulta = mesConsulta;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    /**
     * Lazily takes the event from the edit bean, so after clearState the next call picks up
     * whichever event that bean now holds.
     */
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

    /**
     * Loaded once per event, because clearState sets it back to null; later edits change only this
     * in-memory list.
     */
    public List<EventosExclusao> getExclusaoList() {
        if (exclusaoList == null) {
            exclusaoList = eventoService.getEventosExclusaoByEventoPK(getEvento().getEventoPK());
        }
        return exclusaoList;
    }

    public void setExclusaoList(List<EventosExclusao> exclusaoList) {
        this.exclusaoList = exclusaoList;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

    public void setEventoList(List<Evento> eventoList) {
        this.eventoList = eventoList;
    }

    public Boolean getAtivarQuantidade() {
        return ativarQuantidade;
    }

    public void setAtivarQuantidade(Boolean ativarQuantidade) {
        this.ativarQuantidade = ativarQuantidade;
    }

}
