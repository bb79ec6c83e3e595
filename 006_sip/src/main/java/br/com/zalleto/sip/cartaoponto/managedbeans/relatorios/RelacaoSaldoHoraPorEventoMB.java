/*
 * View-scoped JSF bean behind a report of hour balances by event, built from a saved filter plus
 * two hand-picked event lists: one added ("soma") and one subtracted ("desconto"). On init it
 * loads the selected entity's events of four classifications into a source list. When the entity
 * reports isMarau(), it moves fixed codes into the two target lists. A single DualListModel is
 * shared by both lists. setActionSoma chooses which target the picker edits, onSaveDualList keeps
 * the edits and onCancelDualList restores the last kept lists. onGerarRelatorio sends filter,
 * entity and both lists to the report service and switches the screen to showing the generated
 * file.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.relatorios;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.business.api.cartaoponto.calculo.CartaoPontoRelatorioService;
import br.com.zalleto.sip.cartaoponto.util.ReportState;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.jsf.converter.EventoDualListConverter;
import br.com.zalleto.sip.jsf.managedbeans.SipUserSessionMB;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventoClassificacao;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.vo.PontoMesVo;
import br.com.zalleto.sip.persistence.vo.reports.RelacaoSaldoHoraPorEventoParameters;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.codec.binary.Hex;
import org.primefaces.model.DualListModel;

@ViewScoped
@ManagedBean
public class RelacaoSaldoHoraPorEventoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Hex of the generated file's absolute path, set only after a generation succeeds; the
     * previous value stays if a later run fails.
     */
    private String fileNameHex;
    /**
     * FILTER while criteria are edited; onGerarRelatorio moves to SHOW_REPORT and setStateAsFilter
     * goes back.
     */
    private ReportState state = ReportState.FILTER;
    private RelacaoSaldoHoraPorEventoParameters parameters;
    private FilterController<PontoMesVo> controller;

    /**
     * Source and targets are kept apart: after init no event in either target is still in
     * eventosSource, and the picker moves events between the source and one target.
     */
    private DualListModel<Evento> eventosDualList;
    private List<Evento> eventosSource;
    private List<Evento> eventosSomaTarget;
    private List<Evento> eventosDescontoTarget;

    private EventoDualListConverter eventoConverter;

    /**
     * Which target the picker currently edits; onSaveDualList and onCancelDualList read it, so it
     * must still match the list the picker was opened for.
     */
    private boolean actionSoma;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private CartaoPontoRelatorioService service;
    @EJB
    private FilterService filterService;
    @EJB
    private EventoService eventoService;

    @PostConstruct
    private void init() {
        // The controller is keyed by user code and this report's saved-filter id, so saved filters
        // are kept per user and per report.
        controller = new FilterControllerEntity<>(PontoMesVo.class, filterService, userSession.getUsuarioSip().getCodigo(), FiltroWebSaveLoadEnum.REL_SALDO_HORA_POR_EVENTO.getId());
        parameters = new RelacaoSaldoHoraPorEventoParameters();
        parameters.setEntidade(userSession.getEntidadeSelecionada());
        eventoConverter = new EventoDualListConverter();
        eventosSource = eventoService.getListByEntidadeAndClassificacao(userSession.getEntidadeSelecionada().getCodigo(), Arrays.asList(EventoClassificacao.HORA_EXTRA.getId(), EventoClassificacao.FALTA_JUSTIFICADA.getId(), EventoClassificacao.FALTA_INJUSTIFICADA.getId(), EventoClassificacao.FALTA_ABONADA.getId()));

        eventosSomaTarget = new ArrayList<>();
        eventosDescontoTarget = new ArrayList<>();

        // Only for entities where isMarau() is true are events preassigned; for others both
        // targets start empty and every loaded event stays in the source.
        if (parameters.getEntidade().isMarau()) {

            for (Evento evento : eventosSource) {
                // Codes are compared as strings against fixed lists; the two lists share no code,
                // so one event lands in at most one target.
                if (Arrays.asList("006").contains(evento.getEventoPK().getCodigo())) {
                    eventosSomaTarget.add(evento);
                }
                if (Arrays.asList("021", "708", "717", "725", "755").contains(evento.getEventoPK().getCodigo())) {
                    eventosDescontoTarget.add(evento);
                }
            }

            // Removed from the source so that a preassigned event does not appear both as
            // available and as selected.
            eventosSource.removeAll(eventosSomaTarget);
            eventosSource.removeAll(eventosDescontoTarget);
        }

        // The target starts as a new empty list tied to neither target list; setActionSoma
        // attaches the real one.
        eventosDualList = new DualListModel<>(eventosSource, new ArrayList<>());
    }

    public void setStateAsFilter() {
        this.state = ReportState.FILTER;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    /**
     * The source list is left as it is, so both targets draw from the same pool of unassigned
     * events.
     */
    public void setActionSoma(boolean condition) {
        this.actionSoma = condition;
        if (condition) {
            eventosDualList.setTarget(eventosSomaTarget);
        } else {
            eventosDualList.setTarget(eventosDescontoTarget);
        }
    }

    /**
     * Keeps the picker's current lists as the remembered state; only the target named by
     * actionSoma is replaced, and the other keeps its last saved contents.
     */
    public void onSaveDualList() {
        this.eventosSource = eventosDualList.getSource();
        if (actionSoma) {
            this.eventosSomaTarget = eventosDualList.getTarget();
        } else {
            this.eventosDescontoTarget = eventosDualList.getTarget();
        }
    }

    /**
     * Puts the remembered lists back into the model, dropping any moves made since the last save.
     */
    public void onCancelDualList() {
        this.eventosDualList.setSource(this.eventosSource);
        if (actionSoma) {
            this.eventosDualList.setTarget(this.eventosSomaTarget);
        } else {
            this.eventosDualList.setTarget(this.eventosDescontoTarget);
        }

    }

    public void onGerarRelatorio() {
        try {
            parameters.setFilter(controller.getFilterEntity());
            // Entity is read again from the session so the report follows the entity selected now,
            // not the one at init.
            parameters.setEntidade(userSession.getEntidadeSelecionada());
            parameters.setEventosSoma(eventosSomaTarget);
            parameters.setEventosDesconto(eventosDescontoTarget);
            File reportFile = service.getRelacaoSaldoHoraPorEvento(parameters);
            // getBytes uses the platform default charset; for example a path "/a" becomes "2f61".
            this.fileNameHex = Hex.encodeHexString(reportFile.getAbsolutePath().getBytes());
            this.state = ReportState.SHOW_REPORT;
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public String getFileNameHex() {
        return fileNameHex;
    }

    public ReportState getState() {
        return state;
    }

    public RelacaoSaldoHoraPorEventoParameters getParameters() {
        return parameters;
    }

    public void setParameters(RelacaoSaldoHoraPorEventoParameters parameters) {
        this.parameters = parameters;
    }

    public FilterController<PontoMesVo> getController() {
        return controller;
    }

    public DualListModel<Evento> getEventosDualList() {
        return eventosDualList;
    }

    public void setEventosDualList(DualListModel<Evento> eventosDualList) {
        this.eventosDualList = eventosDualList;
    }

    public List<Evento> getEventosSource() {
        return eventosSource;
    }

    public void setEventosSource(List<Evento> eventosSource) {
        this.eventosSource = eventosSource;
    }

    public List<Evento> getEventosSomaTarget() {
        return eventosSomaTarget;
    }

    public void setEventosSomaTarget(List<Evento> eventosSomaTarget) {
        this.eventosSomaTarget = eventosSomaTarget;
    }

    public List<Evento> getEventosDescontoTarget() {
        return eventosDescontoTarget;
    }

    public void setEventosDescontoTarget(List<Evento> eventosDescontoTarget) {
        this.eventosDescontoTarget = eventosDescontoTarget;
    }

    public EventoDualListConverter getEventoConverter() {
        return eventoConverter;
    }

    public boolean isActionSoma() {
        return actionSoma;
    }
}
