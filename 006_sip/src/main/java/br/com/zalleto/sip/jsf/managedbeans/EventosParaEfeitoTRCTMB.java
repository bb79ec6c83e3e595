/*
 * Backs a view that links events to TRCT rubrics for the entity chosen in the user session. init
 * builds two lazy table models that reload their full lists from the service on every load: the
 * events for the session's entity, and all rubrics. Expanding a rubric row fills a list of that
 * rubric's events. Two selection listeners record the picked rows: onEdit reads eventoSelecionado
 * together with rubricaSelecionada, while onRemove reads eventoTrctSelecionado. onRemove ends by
 * putting the CRUD state back to read and clearing every selection.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterLazyDataModel;
import br.com.zalleto.sip.business.api.EventosParaEfeitoTRCTService;
import br.com.zalleto.sip.business.api.UserSpace;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.EventoTrct;
import br.com.zalleto.sip.persistence.entity.EventoTrctPK;
import br.com.zalleto.sipweb.vo.EventoTrctVo;
import br.com.zalleto.sipweb.vo.RubricaTrctVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;
import org.primefaces.event.ToggleEvent;
import org.primefaces.model.LazyDataModel;
import org.primefaces.model.SortMeta;
import org.primefaces.model.SortOrder;

@ViewScoped
@ManagedBean(name = "eventosParaEfeitoTRCTMB")
public class EventosParaEfeitoTRCTMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Built once in init; the view reads it through getListEventos, and each load queries the
     * service again.
     */
    private LazyDataModel<EventoTrctVo> listEventos;
    private LazyDataModel<RubricaTrctVo> listRubricas;
    /**
     * Filled only by listByCodigoRubrica and stays null until a rubric row has been expanded once.
     */
    private List<EventoTrctVo> listEventosByRubrica;
    private RubricaTrctVo rubricaSelecionada;
    /**
     * Set by getEventoTrctOnDataTable and used only by onRemove, which treats null as "nothing
     * chosen".
     */
    private EventoTrctVo eventoTrctSelecionado;
    /**
     * Set by getEventoOnDataTable or setEventoSelecionado and used by onEdit as the event half of
     * the new key.
     */
    private EventoTrctVo eventoSelecionado;

    /**
     * JSF injects the managed property through setUserSpace before init runs. Every service call
     * reads the current entity code from it.
     */
    @ManagedProperty(value = "#{sipUserSessionMB}")
    private UserSpace userSpace;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;
    /**
     * Tracks the page's CRUD mode; onRemove puts it back to read after any removal attempt.
     */
    private Crud crud = new Crud();

    @EJB
    private EventosParaEfeitoTRCTService eventoTrctService;

    @PostConstruct
    private void init() {
        // Each load stores the service result in the inherited result field. getRowData searches
        // that field, so a row can be resolved only after a load has filled it.
        listEventos = new FilterLazyDataModel<EventoTrctVo>() {
            private static final long serialVersionUID = 1L;

            @Override
            public List<EventoTrctVo> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
                // The whole list for the entity is fetched regardless of first, pageSize, sort or
                // filters. The row count is set to its size, so the paginator counts every event.
                result = eventoTrctService.getAllEventosParaTRCT(userSpace.getEntidadeSelecionada().getCodigo());

                setRowCount(result.size());
                return result;
            }

            // Single-sort variant that does exactly what the multi-sort load does.
            public List<EventoTrctVo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                result = eventoTrctService.getAllEventosParaTRCT(userSpace.getEntidadeSelecionada().getCodigo());

                setRowCount(result.size());
                return result;
            }

            @Override
            public EventoTrctVo getRowData(String rowKey) {
                // Linear search of the last loaded page by codigo. Returns null when no row
                // matches. Codes need to be unique, or the first match wins.
                for (final EventoTrctVo evento : result) {
                    if (evento.getCodigo().equals(rowKey)) {
                        return evento;
                    }
                }
                return null;
            }

            @Override
            public String getRowKey(EventoTrctVo object) {
                // The row key is the event code, the same value getRowData compares against.
                return object.getCodigo();
            }
        };

        // Same pattern as the event model, but the rubric list is not tied to the session's
        // entity.
        listRubricas = new FilterLazyDataModel<RubricaTrctVo>() {
            private static final long serialVersionUID = 1L;

            @Override
            public List<RubricaTrctVo> load(int first, int pageSize, List<SortMeta> multiSortMeta, Map<String, Object> filters) {
                // Fetches every rubric on each load, and the row count equals the list size.
                result = eventoTrctService.getAllRubricasTRCT();

                setRowCount(result.size());
                return result;
            }

            public List<RubricaTrctVo> load(int first, int pageSize, String sortField, SortOrder sortOrder, Map<String, Object> filters) {
                result = eventoTrctService.getAllRubricasTRCT();

                setRowCount(result.size());
                return result;
            }

            @Override
            public RubricaTrctVo getRowData(String rowKey) {
                // Returns the first rubric whose code equals the key, or null if the last load did
                // not contain it.
                for (final RubricaTrctVo rubrica : result) {
                    if (rubrica.getCodigo().equals(rowKey)) {
                        return rubrica;
                    }
                }
                return null;
            }

            @Override
            public String getRowKey(RubricaTrctVo object) {
                return object.getCodigo();
            }
        };
    }

    /**
     * Row-toggle listener: the event's data is the expanded rubric row. It loads that rubric's
     * events for the current entity into listEventosByRubrica.
     */
    public void listByCodigoRubrica(ToggleEvent e) {
        RubricaTrctVo rubrica = (RubricaTrctVo) e.getData();
        listEventosByRubrica = eventoTrctService.getEventosByRubrica(rubrica.getCodigo(), userSpace.getEntidadeSelecionada().getCodigo());
    }

    /**
     * Selection listener for the linked-events table; its value feeds onRemove.
     */
    public void getEventoTrctOnDataTable(SelectEvent e) {
        eventoTrctSelecionado = (EventoTrctVo) e.getObject();
    }

    /**
     * Selection listener for the event picker; its value feeds onEdit.
     */
    public void getEventoOnDataTable(SelectEvent e) {
        eventoSelecionado = (EventoTrctVo) e.getObject();
    }

    /**
     * Builds a new link record from eventoSelecionado and the selected rubric and saves it. If
     * nothing is selected, the call fails on null. The last key field is fixed at 0, the same
     * value onRemove uses, so the save and delete keys match.
     */
    public void onEdit() {
        EventoTrctPK eventoTrctPk = new EventoTrctPK(userSpace.getEntidadeSelecionada().getCodigo(), eventoSelecionado.getCodigo(), rubricaSelecionada.getCodigo(), (short) 0);

        EventoTrct eventoTrct = new EventoTrct();
        eventoTrct.setSiptrctEventoPK(eventoTrctPk);

        eventoTrctService.saveEventoTrct(eventoTrct);
    }

    public void onRemove() {
        if (eventoTrctSelecionado != null) {
            // The key combines entity code, event code and the event's own rubrica with a trailing
            // 0, matching the key onEdit saves.
            EventoTrctPK eventoTrctPK
                    = new EventoTrctPK(userSpace.getEntidadeSelecionada().getCodigo(),
                            eventoTrctSelecionado.getCodigo(), eventoTrctSelecionado.getRubrica(), (short) 0);
            eventoTrctService.deleteEventoTrct(eventoTrctPK);
            messages.addSuccessRemove();
        } else {
            messages.addErrorNoEntity();
        }
        // This runs after both branches, so the form returns to read mode and all selections are
        // cleared even when nothing was removed.
        crud.setReadState();
        onClear();
    }

    /**
     * Deletes every link for the session's entity in one call. It shows no message and leaves the
     * selections as they are.
     */
    public void onRemoveAll() {
        eventoTrctService.deleteAllEventoTrct(userSpace.getEntidadeSelecionada().getCodigo());
    }

    /**
     * Delegates to the service to apply the default links for the current entity. No message is
     * added here.
     */
    public void onSetDefault() {
        eventoTrctService.setDefaultEventosTrct(userSpace.getEntidadeSelecionada().getCodigo());
    }

    /**
     * Clears all three selections, so the next onEdit or onRemove needs new picks.
     */
    public void onClear() {
        eventoTrctSelecionado = null;
        eventoSelecionado = null;
        rubricaSelecionada = null;
    }

    public LazyDataModel<EventoTrctVo> getListEventos() {
        return listEventos;
    }

    public void setListEventos(FilterLazyDataModel<EventoTrctVo> listEventos) {
        this.listEventos = listEventos;
    }

    public LazyDataModel<RubricaTrctVo> getListRubricas() {
        return listRubricas;
    }

    public void setListRubricas(FilterLazyDataModel<RubricaTrctVo> listRubricas) {
        this.listRubricas = listRubricas;
    }

    public List<EventoTrctVo> getListEventosByRubrica() {
        return listEventosByRubrica;
    }

    public void setListEventosByRubrica(List<EventoTrctVo> listEventosByRubrica) {
        this.listEventosByRubrica = listEventosByRubrica;
    }

    public EventosParaEfeitoTRCTService getEventoTrctService() {
        return eventoTrctService;
    }

    public UserSpace getUserSpace() {
        return userSpace;
    }

    public void setUserSpace(UserSpace userSpace) {
        this.userSpace = userSpace;
    }

    public RubricaTrctVo getRubricaSelecionada() {
        return rubricaSelecionada;
    }

    public void setRubricaSelecionada(RubricaTrctVo rubricaSelecionada) {
        this.rubricaSelecionada = rubricaSelecionada;
    }

    public EventoTrctVo getEventoTrctSelecionado() {
        return eventoTrctSelecionado;
    }

    public void setEventoTrctSelecionado(EventoTrctVo eventoTrctSelecionado) {
        this.eventoTrctSelecionado = eventoTrctSelecionado;
    }

    public EventoTrctVo getEventoSelecionado() {
        return eventoSelecionado;
    }

    public void setEventoSelecionado(EventoTrctVo eventoSelecionado) {
        this.eventoSelecionado = eventoSelecionado;
    }

    /**
     * Setter required for injecting the messages bean.
     */
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

}
