/*
 * Drives a three-step wizard that applies a fixed event to the workers chosen by a filter. The
 * stage field moves through TRABALHADOR, EVENTUAL and RESUMO by way of onProximo and onAnterior.
 * The isDisable methods derive the button states from that stage, so Concluir is enabled only on
 * RESUMO. The filter controller built in init holds the worker selection, and eventoFixoParametro
 * holds the event and the values bound by the form. onConcluir completes the parameters and passes
 * them with the filter to the event service, while onCancelar resets the stage, the parameters and
 * the filter together.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.model.FilterEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.filtercontrollers.FilterControllerEventoFixoColetivo;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EventoFixoDuplicidade;
import br.com.zalleto.sip.persistence.entity.EventoFixoParametro;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventoFixoColetivoIncluirMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Declaration order is the step order, because onProximo and onAnterior move by ordinal, so
     * reordering the constants reorders the wizard.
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
    /**
     * Every duplicate-handling option, in enum order, offered to the form as choices.
     */
    private EventoFixoDuplicidade duplicidades[] = EventoFixoDuplicidade.values();
    private EventoFixoParametro eventoFixoParametro = new EventoFixoParametro();

    /**
     * Resolved from the session bean once, when this view-scoped bean is created.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer usuarioCodigo;

    @EJB
    private FilterService filterService;
    @EJB
    private EventoService eventosService;

    private FilterControllerEventoFixoColetivo filterController;

    @PostConstruct
    private void init() {
        // If the controller cannot be built, the error is shown as a message and filterController
        // stays null.
        try {
            this.filterController = new FilterControllerEventoFixoColetivo(filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onProximo() {
        if (!stage.equals(Stage.RESUMO)) {
            // For example, from EVENTUAL (ordinal 1) the next stage is values()[2], which is
            // RESUMO. On RESUMO the guard skips the step, so the index never passes the end of the
            // array.
            stage = Stage.values()[stage.ordinal() + 1];
        }
    }

    public void onAnterior() {
        // For example, from RESUMO (ordinal 2) the previous stage is values()[1]; on TRABALHADOR
        // nothing changes, so the index never goes below zero.
        if (!stage.equals(Stage.TRABALHADOR)) {
            stage = Stage.values()[stage.ordinal() - 1];
        }
    }

    /**
     * Returns to the first step with a fresh parameter object and a cleared filter, so no earlier
     * choice carries into the next run.
     */
    public void onCancelar() {
        this.stage = Stage.TRABALHADOR;
        this.eventoFixoParametro = new EventoFixoParametro();
        this.filterController.onLimpar();
    }

    /**
     * The body, the code of the chosen event and the logged-in user are set here; the duplicate
     * rule and the values are those the form bound to eventoFixoParametro.
     */
    public void onConcluir() {

        try {
            this.eventoFixoParametro.setEntidadeCodigo(this.entidadeCodigo);
            // The event code is copied from the key of the event picked on the form, so an event
            // must have been chosen before concluding.
            this.eventoFixoParametro.setEventoCodigo(this.eventoFixoParametro.getEvento().getEventoPK().getCodigo());
            this.eventoFixoParametro.setUsuarioCodigo(this.usuarioCodigo);

            FilterEntity filter = this.filterController.getFilterEntity();
            
            eventosService.createEventoFixoColetivo(filter, eventoFixoParametro);
        } catch (Exception e) {
            e.printStackTrace();
            // When an exception carries no message, its toString is shown instead, so the error
            // text is never left empty.
            UtilMB.getInstance().addMessageError(e.getMessage() != null ? e.getMessage() : e.toString(), null);
        }
        
    }

    /**
     * Proximo is off on the last step and Anterior is off on the first.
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

    public FilterControllerEventoFixoColetivo getFilterController() {
        return filterController;
    }

    public Stage getStage() {
        return stage;
    }

    public void setStage(Stage stage) {
        this.stage = stage;
    }

    public EventoFixoParametro getEventoFixoParametro() {
        return eventoFixoParametro;
    }

    public void setEventoFixoParametro(EventoFixoParametro eventoFixoParametro) {
        this.eventoFixoParametro = eventoFixoParametro;
    }

    public EventoFixoDuplicidade[] getDuplicidades() {
        return duplicidades;
    }

    /**
     * The number of workers the current filter matches, as counted by the controller's lazy list.
     */
    public int getTotalTrabalhadoresSelecionados() {
        return filterController.getLazyList().getRowCount();
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setUsuarioCodigo(Integer usuarioCodigo) {
        this.usuarioCodigo = usuarioCodigo;
    }
}
