/*
 * Drives a three-step wizard that replaces one fixed event with another for the workers a filter
 * selects. The stage field moves through TRABALHADOR, EVENTUAL and RESUMO in enum order, and the
 * button states derive from it. The filter controller holds the worker selection, while
 * eventoOrigem and eventoDestino hold the two events picked through onCompleteMethod. onConcluir
 * hands the filter and both events to the event service. onCancelar goes back to the first step
 * and clears both picks and the filter.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.filtercontrollers.FilterControllerEventoFixoColetivo;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Evento;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoFixoColetivoSubstituirMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declaration order is the step order, because navigation moves by ordinal.
     */
    public enum Stage {

        TRABALHADOR, EVENTUAL, RESUMO;

        public boolean isTrabalhador() {
            return equals(Stage.TRABALHADOR);
        }

        public boolean isEventual() {
            return equals(Stage.EVENTUAL);
        }

        public boolean isResumo() {
            return equals(Stage.RESUMO);
        }
    }

    private Stage stage = Stage.TRABALHADOR;

    private Evento eventoOrigem;
    private Evento eventoDestino;
    /**
     * The latest autocomplete suggestions, shared by both event fields and overwritten on each
     * search.
     */
    private List<Evento> eventos;

    /**
     * Restricts the event search to the selected entity; it is resolved once, when the bean is
     * created.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private FilterService filterService;
    @EJB
    private EventoService eventosService;

    private FilterControllerEventoFixoColetivo filterController;

    @PostConstruct
    private void init() {
        try {
            // If the controller cannot be built, the error is shown and filterController stays
            // null.
            this.filterController = new FilterControllerEventoFixoColetivo(filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Autocomplete lookup scoped to the selected entity. The result is kept in eventos so
     * getEventos returns the latest suggestions, and on the searching component as its
     * RESULT_LIST, so each of the two event fields resolves its own pick.
     */
    public List<Evento> onCompleteMethod(String value) {
        this.eventos = this.eventosService.getEventosByCodigoNome(entidadeCodigo, value);
        UtilMB.getInstance().setAttributeOnCurrentComponent("RESULT_LIST", this.eventos);
        return this.eventos;
    }

    /**
     * For example, from TRABALHADOR (ordinal 0) the next stage is values()[1], which is EVENTUAL.
     * The guard on RESUMO keeps the index inside the array.
     */
    public void onProximo() {
        if (!stage.equals(Stage.RESUMO)) {
            stage = Stage.values()[stage.ordinal() + 1];
        }
    }

    public void onAnterior() {
        if (!stage.equals(Stage.TRABALHADOR)) {
            stage = Stage.values()[stage.ordinal() - 1];
        }
    }

    /**
     * Clears both event picks and the filter so that a new run starts empty.
     */
    public void onCancelar() {
        this.stage = Stage.TRABALHADOR;
        this.eventoOrigem = null;
        this.eventoDestino = null;
        this.filterController.onLimpar();
    }

    /**
     * Origin and destination are passed as selected and may be null if none was chosen. Errors
     * are reported as a message.
     */
    public void onConcluir() {
        try {
            this.eventosService.replaceEventoFixoColetivo(filterController.getFilterEntity(), eventoOrigem, eventoDestino);
        } catch (Exception e) {
            e.printStackTrace();
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Proximo is off on the last step and Anterior is off on the first; Concluir is on only on the
     * last.
     */
    public boolean isDisableProximo() {
        return stage.isResumo();
    }

    public boolean isDisableAnterior() {
        return stage.isTrabalhador();
    }

    public boolean isDisableConcluir() {
        return !stage.isResumo();
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public FilterControllerEventoFixoColetivo getFilterController() {
        return filterController;
    }

    public Evento getEventoOrigem() {
        return eventoOrigem;
    }

    public void setEventoOrigem(Evento eventoOrigem) {
        this.eventoOrigem = eventoOrigem;
    }

    public Evento getEventoDestino() {
        return eventoDestino;
    }

    public void setEventoDestino(Evento eventoDestino) {
        this.eventoDestino = eventoDestino;
    }

    public List<Evento> getEventos() {
        return eventos;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
