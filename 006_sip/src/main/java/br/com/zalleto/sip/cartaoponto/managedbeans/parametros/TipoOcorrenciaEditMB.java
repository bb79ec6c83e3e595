/*
 * Drives the edit form for a TipoOcorrencia by delegating to the injected TipoOcorrenciaGridMB.
 * The record being edited and the Crud mode both live in the grid bean, so this bean keeps no
 * state of its own. onSave sends the record to CartaoDePontoService; on success the grid returns
 * to read mode, and on a BusinessException a message is added and the mode is left unchanged.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.parametros;

import br.com.zalleto.sip.business.api.cartaoponto.CartaoDePontoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.TipoOcorrencia;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean
public class TipoOcorrenciaEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CartaoDePontoService service;

    @ManagedProperty("#{tipoOcorrenciaGridMB}")
    private TipoOcorrenciaGridMB gridMB;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    public boolean isCreateState() {
        return gridMB.getCrud().isCreate();
    }

    /**
     * Only resets the mode; the object selected in the grid is not reverted.
     */
    public void onCancel() {
        gridMB.getCrud().setReadState();
    }

    public void onSave() {
        try {
            service.save(getTipoOcorrencia());
            messages.addSuccessSave();
            gridMB.getCrud().setReadState();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * Reads the grid's selection on each access, so a selection changed in the grid later is seen
     * here.
     */
    public TipoOcorrencia getTipoOcorrencia() {
        return gridMB.getTipoOcorrencia();
    }

    public void setGridMB(TipoOcorrenciaGridMB gridMB) {
        this.gridMB = gridMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
