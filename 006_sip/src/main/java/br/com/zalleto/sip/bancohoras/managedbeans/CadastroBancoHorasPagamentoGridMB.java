/*
 * Holds the list side of the PagamentoBancoHoras screen: a filter controller for querying
 * payments, the selected payment, and a Crud object whose state the edit bean reads and resets.
 * onInsert and onEdit switch that state, onRemove deletes the selected payment by id through the
 * service, and onClear drops the selection.
 */
package br.com.zalleto.sip.bancohoras.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroPagamentoBancoHorasService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.PagamentoBancoHoras;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroBancoHorasPagamentoGridMB.MB_NAME)
public class CadastroBancoHorasPagamentoGridMB implements Serializable {

    private static final long serialVersionUID = 3855297974275730668L;
    
    public static final String MB_NAME = "cadastroBancoHorasPagamentoGridMB";

    /**
     * Read by CadastroBancoHorasPagamentoEditMB, which looks this bean up in the view scope,
     * checks isCreate and calls setReadState after saving or cancelling.
     */
    private Crud crud = new Crud();

    private FilterController<PagamentoBancoHoras> controller;

    /**
     * Starts as null, so onEdit and onRemove report that no entity is selected until a row is
     * chosen.
     */
    private PagamentoBancoHoras pagamentoBancoHoras = null;
    
    @EJB
    private CadastroPagamentoBancoHorasService pagamentoBancoHorasService;
    
    @EJB
    private FilterService filterService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity<PagamentoBancoHoras>(PagamentoBancoHoras.class, filterService);
        } catch (Exception e) {
            // A failure here is only reported, and controller then remains null.
            messages.addError(e);
        }

    }
    
    public void onInsert() {
        crud.setCreateState();
        // Sets create state and a new payment object; in create state the edit bean keeps its own
        // prefilled record rather than reading this one.
        pagamentoBancoHoras = new PagamentoBancoHoras();
    }

    public void onEdit() {
        if (pagamentoBancoHoras != null) {
            // Only the state changes; the edit bean picks up the selected payment from
            // getPagamentoBancoHoras during its init.
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (pagamentoBancoHoras != null) {
            try {
                // Deletes by id; the payment stays selected afterwards until onClear or a new
                // selection replaces it.
                pagamentoBancoHorasService.deletePagamentoBancoHoras(pagamentoBancoHoras.getId());
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        pagamentoBancoHoras = null;
    }

    // Gets / Sets
    
    public Crud getCrud() {
        return crud;
    }

    public FilterController<PagamentoBancoHoras> getController() {
        return controller;
    }

    public PagamentoBancoHoras getPagamentoBancoHoras() {
        return pagamentoBancoHoras;
    }

    public void setPagamentoBancoHoras(PagamentoBancoHoras pagamentoBancoHoras) {
        this.pagamentoBancoHoras = pagamentoBancoHoras;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
