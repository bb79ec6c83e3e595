/*
 * Drives a search-and-delete view over fixed-event parameters. A generic filter controller built
 * for that entity runs the searches. The selected row, bound through setEventoFixoParametro, is
 * what onRemove deletes, and onCancelar clears the filter.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.EventoFixoParametro;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class EventoFixoColetivoLocalizarMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private EventoFixoParametro eventoFixoParametro;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private FilterService filterService;

    @EJB
    private EventoService eventoService;

    private FilterController<EventoFixoParametro> filterController;

    /**
     * If building the controller throws, its message is shown and filterController stays null.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity(EventoFixoParametro.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * Does nothing without a selection. Otherwise it deletes by codigo, shows the success message
     * and reruns the filter so the removed row drops out of the results. An exception in any of
     * these steps shows the delete-error message instead.
     */
    public void onRemove() {
        if (eventoFixoParametro != null) {
            try {
                eventoService.deleteEventoFixoParametro(eventoFixoParametro.getCodigo());
                UtilMB.getInstance().addSuccessDeleteMsg();
                filterController.onFiltrar();
            } catch (Exception e) {
                UtilMB.getInstance().addErrorDeleteMsg(e);
            }
        }
    }

    public void onCancelar() {
        filterController.onLimpar();
    }

    public FilterController<EventoFixoParametro> getFilterController() {
        return filterController;
    }

    public EventoFixoParametro getEventoFixoParametro() {
        return eventoFixoParametro;
    }

    /**
     * Bound to the selected row. onRemove does not clear it after the delete.
     */
    public void setEventoFixoParametro(EventoFixoParametro selectedItem) {
        this.eventoFixoParametro = selectedItem;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
