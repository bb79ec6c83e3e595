/*
 * Holds the grid view's state for work schedules: the selected or newly created Jornada and the
 * Crud mode that CadastroJornadaTrabalhoEditMB reads and changes. onInsert prepares a new Jornada
 * in create mode, onEdit switches to update mode, and onRemove deletes the selection through
 * CartaoDePontoService, reporting errors through MessagesMB. The grid's filter controller is built
 * once at construction from the logged-in user's code.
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
import br.com.zalleto.sip.persistence.entity.Jornada;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadJornadaTrabalhoGridMB")
public class CadastroJornadaTrabalhoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Shared with the edit bean, which reads isCreate to choose between insert and update and
     * switches back to read state after saving or cancelling.
     */
    private Crud crud = new Crud();
    private Jornada jornada;
    private FilterController<Jornada> controller;
    @EJB
    private CartaoDePontoService service;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @PostConstruct
    private void init() {
        // Built in PostConstruct because it needs the injected filterService and user code; the id
        // from FiltroWebSaveLoadEnum.JORNADA ties the saved filters to this screen.
        controller = new FilterControllerEntity(Jornada.class, filterService,
                codigoUsuarioLogado, FiltroWebSaveLoadEnum.JORNADA.getId());
    }

    public void onInsert() {
        // A new Jornada starts as non-generic, and its code is set to the next one the service
        // finds for the session's entity before the form opens.
        jornada = new Jornada();
        this.jornada.setGenerica(Boolean.FALSE);
        jornada.getJornadaPK().setCodigo(service.findNextCodigoJornada(entidadeCodigo));
        crud.setCreateState();
    }

    public void onEdit() {
        // Edit and remove need a selected Jornada; without one an error message is shown.
        if (jornada != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() throws BusinessException {
        if (jornada != null) {
            try {
                // The selection is not cleared after a successful delete; onClear does that.
                service.delete(jornada);
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                this.messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        jornada = null;
    }

    /**
     * @return the crud
     */
    public Crud getCrud() {
        return crud;
    }

    /**
     * @return the controller
     */
    public FilterController<Jornada> getController() throws Exception {
        return controller;
    }

    /**
     * @return the jornada
     */
    public Jornada getJornada() {
        return jornada;
    }

    /**
     * @param jornada the jornada to set
     */
    public void setJornada(Jornada jornada) {
        this.jornada = jornada;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    /**
     * @param codigoUsuarioLogado the codigoUsuarioLogado to set
     */
    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

    /**
     * @param entidadeCodigo the entidadeCodigo to set
     */
    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
