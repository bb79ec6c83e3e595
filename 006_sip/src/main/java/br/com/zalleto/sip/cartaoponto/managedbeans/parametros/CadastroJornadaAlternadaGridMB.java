/*
 * Backs the list screen for alternating work schedules. It holds the shared Crud mode, the
 * selected JornadaAlternada and a FilterController keyed by the logged-in user and the
 * JORNADA_ALTERNADA identifier. Insert creates a new object and edit only switches the Crud state;
 * cadJornadaAlternadaEditMB saves the object. Remove deletes by id through CartaoDePontoService.
 * Edit or remove with nothing selected adds a "no entity" error message instead of acting.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.JornadaAlternada;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaAlternadaGridMB")
public class CadastroJornadaAlternadaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Built in the constructor and shared with the edit bean, which reads and sets its state.
     */
    private Crud crud;
    private JornadaAlternada jornadaAlternada;
    private FilterController<JornadaAlternada> controller;

    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    public CadastroJornadaAlternadaGridMB() {
        this.crud = new Crud();
    }

    @PostConstruct
    private void init() throws Exception {
        // Runs after injection because it needs both filterService and codigoUsuarioLogado.
        controller = new FilterControllerEntity(JornadaAlternada.class, filterService, codigoUsuarioLogado, Integer.valueOf(FiltroWebSaveLoadEnum.JORNADA_ALTERNADA.getId()));
    }

    public void onInsert() {
        // The new object is set before entering create state, so the edit bean finds it when the
        // form opens.
        this.jornadaAlternada = new JornadaAlternada();
        this.crud.setCreateState();
    }

    public void onEdit() {
        // Edit needs an existing selection. Without one, only the "no entity" message is added.
        if (jornadaAlternada != null) {
            this.crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() throws BusinessException {
        if (jornadaAlternada != null) {
            try {
                // Any exception from delete, not only BusinessException, is caught and shown as an
                // error message. The selection stays set after removal.
                service.delete(jornadaAlternada.getId());
                messages.addSuccessRemove();
            } catch (Exception e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        // Clearing the selection makes edit and remove report "no entity" until a row is chosen
        // again.
        this.jornadaAlternada = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<JornadaAlternada> getController() {
        return controller;
    }

    public JornadaAlternada getJornadaAlternada() {
        return jornadaAlternada;
    }

    public void setJornadaAlternada(JornadaAlternada jornada) {
        this.jornadaAlternada = jornada;
    }
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }
}
