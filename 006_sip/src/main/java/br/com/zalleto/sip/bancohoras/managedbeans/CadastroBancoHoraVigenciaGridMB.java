/*
 * Holds the list side of the BancoHorasParametros screen: a filter controller for querying
 * records, the selected record, and a Crud object whose state the edit bean reads and resets.
 * onInsert and onEdit switch that state, onRemove deletes the selection through the service, and
 * onClear drops it. Actions that need a selection add a no-entity message when none is set.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroBancoHorasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.BancoHorasParametros;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroBancoHoraVigenciaGridMB.MB_NAME)
public class CadastroBancoHoraVigenciaGridMB implements Serializable {

    private static final long serialVersionUID = 3855297974275730668L;

    public static final String MB_NAME = "cadastroBancoHoraVigenciaGridMB";

    /**
     * Shared with CadastroBancoHoraVigenciaEditMB through getCrud; that bean checks isCreate and
     * calls setReadState on it.
     */
    private Crud crud = new Crud();

    private BancoHorasParametros bancoHoras;

    private FilterController<BancoHorasParametros> controller;

    @EJB
    private CadastroBancoHorasService bancoHorasService;

    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<BancoHorasParametros>(BancoHorasParametros.class, filterService);
        } catch (Exception e) {
            // If building the controller fails, the error is shown and controller stays null.
            messages.addError(e);
        }
    }

    public void onInsert() {
        crud.setCreateState();
        // A fresh record replaces any selection, but the edit bean reads the grid's record only
        // when not in create state.
        bancoHoras = new BancoHorasParametros();
    }

    public void onEdit() {
        if (bancoHoras != null) {
            // Only the state changes; the edit bean takes the selected record from getBancoHoras
            // when it is built.
            crud.setUpdateState();
        }
        else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (bancoHoras != null) {
            try {
                bancoHorasService.delete(bancoHoras.getCodigo());
                // The deleted record stays selected; only onClear or a new selection replaces it.
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        }
        else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        bancoHoras = null;
    }

    // Gets / Sets

    public BancoHorasParametros getBancoHoras() {
        return bancoHoras;
    }

    public void setBancoHoras(BancoHorasParametros bancoHoras) {
        this.bancoHoras = bancoHoras;
    }

    public FilterController<BancoHorasParametros> getController() {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }
    
    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
