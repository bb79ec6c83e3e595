/*
 * Backs a view-scoped grid of PontoSobreAviso records for the session's selected entity. It builds
 * a filter controller for the list, holds the row the page selects, and switches a Crud mode
 * holder for insert and edit. The page sets the selection through setSobreAviso; onEdit and
 * onRemove then act on it and add a no-entity message when nothing is selected. The entity code
 * and user code are injected from the session bean before init runs, so init can pass them to the
 * filter controller.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.cadastro.PontoSobreAvisoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;
import br.com.zalleto.sip.persistence.entity.PontoSobreAviso;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class SobreAvisoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the form's create, update or read mode; onInsert and onEdit switch it, and the page
     * reads it through getCrud.
     */
    private Crud crud = new Crud();
    /**
     * Either the selected row or a new record; null means nothing is selected.
     */
    private PontoSobreAviso sobreAviso;

    private FilterController<PontoSobreAviso> controller;

    @EJB
    private PontoSobreAvisoService service;
    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * Used both as the controller's default parameter and as the entity code stamped on each new
     * record.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    @PostConstruct
    private void init() {
        try {
            // Saves the filter under the SOBREAVISO save/load id for the logged-in user and passes
            // entidadeCodigo as a named default parameter. If construction throws, the stack trace
            // is printed and controller stays null.
            controller = new FilterControllerEntity<>(PontoSobreAviso.class, filterService, codigoUsuarioLogado, FiltroWebSaveLoadEnum.SOBREAVISO.getId(),
                    new DefaultParam.Builder("entidadeCodigo", entidadeCodigo).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onInsert() {
        sobreAviso = new PontoSobreAviso();
        // A new record is tied to the session's entity when it is created, before the form shows
        // it.
        sobreAviso.setEntidadeCodigo(entidadeCodigo);
        crud.setCreateState();
    }

    public void onEdit() {
        // Edit works on the selected object itself; no copy is made, so form changes go straight
        // into it.
        if (sobreAviso != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    /**
     * Deletes by id. Any exception from the service becomes a UI message, so nothing escapes
     * despite the throws clause. The selection is cleared after a successful delete.
     */
    public void onRemove() throws BusinessException {
        if (sobreAviso == null) {
            messages.addErrorNoEntity();
        } else {
            try {
                service.delete(sobreAviso.getId());
                sobreAviso = null;
                messages.addSuccessRemove();
            } catch (Exception e) {
                messages.addError(e);
            } 
        }
    }

    /**
     * Drops the selection without changing the Crud mode.
     */
    public void onClear() {
        this.sobreAviso = null;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<PontoSobreAviso> getController() {
        return controller;
    }

    public PontoSobreAviso getSobreAviso() {
        return sobreAviso;
    }

    public void setSobreAviso(PontoSobreAviso sobreAviso) {
        this.sobreAviso = sobreAviso;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }

}
