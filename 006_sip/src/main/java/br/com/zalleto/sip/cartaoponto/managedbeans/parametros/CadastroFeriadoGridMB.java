/*
 * Backs the holiday list screen. It keeps the Crud mode object, the currently selected Feriado and
 * a FilterController keyed by the logged-in user and the FERIADOS identifier. onInsert and onEdit
 * only set the Crud state and the working object; cadFeriadoEditMB reads that object and performs
 * the save. onRemove deletes directly through CartaoDePontoService. Edit and remove without a
 * selection only add a "no entity" error message.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.Feriado;
import br.com.zalleto.sip.persistence.entity.FiltroWebSaveLoadEnum;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = "cadFeriadoGridMB")
public class CadastroFeriadoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Created in the constructor, so it exists before injection. Its state is shared with the edit
     * bean.
     */
    private Crud crud;
    private Feriado feriado;
    private FilterController<Feriado> controller;

    @EJB
    private CartaoDePontoService cartaoPontoService;
    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB.usuarioSip.codigo}")
    private Integer codigoUsuarioLogado;

    public CadastroFeriadoGridMB() {
        this.crud = new Crud();
    }

    @PostConstruct
    private void init() throws Exception {
        // Needs codigoUsuarioLogado and filterService, which are only available after injection.
        controller = new FilterControllerEntity(Feriado.class, filterService, codigoUsuarioLogado, Integer.valueOf(FiltroWebSaveLoadEnum.FERIADOS.getId()));
    }

    public void onInsert() {
        this.crud.setCreateState();
        // A fresh Feriado replaces any selection, and the edit bean picks it up as the object to
        // save.
        this.feriado = new Feriado();
    }

    public void onEdit() {
        if (feriado != null) {
            this.crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (feriado != null) {
            try {
                // Deletes by id only. A BusinessException becomes an error message. The selection
                // is not cleared afterwards; onClear does that.
                cartaoPontoService.deleteFeriado(feriado.getId());
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        // Drops the selection, so later edit and remove calls report "no entity" until a new item
        // is selected.
        this.feriado = null;
    }

    public Feriado getFeriado() {
        return feriado;
    }

    public void setFeriado(Feriado selectedItem) {
        this.feriado = selectedItem;
    }

    public FilterController<Feriado> getController() throws Exception {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setCodigoUsuarioLogado(Integer codigoUsuarioLogado) {
        this.codigoUsuarioLogado = codigoUsuarioLogado;
    }
}
