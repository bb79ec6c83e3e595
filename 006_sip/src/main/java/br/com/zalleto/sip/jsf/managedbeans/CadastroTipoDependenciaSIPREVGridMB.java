/*
 * Backs the SiprevTipoDependencia list, with a filter controller, the selected record and the Crud
 * state read by the edit bean. onInsert creates an empty record and enters create state. onEdit
 * enters update state without checking for a selection. onRemove deletes the selected record by
 * its code and then returns to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevTipoDependencia;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTipoDependenciaSIPREVGridMB.MB_NAME)
@ViewScoped
public class CadastroTipoDependenciaSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "tipoDependenciaSIPREVGridMB";

    private FilterControllerEntity<SiprevTipoDependencia> filterController;

    private SiprevTipoDependencia siprevTipoDependencia;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    /**
     * Exposed through getCrud. The edit bean reads it to choose between insert and update, and
     * resets it to read state when done.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(SiprevTipoDependencia.class, filterService);
        } catch (Exception e) {
            // A setup failure becomes a page message and leaves filterController null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        siprevTipoDependencia = new SiprevTipoDependencia();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the record's code alone. With no selection the call fails inside the try
            // and is reported as a delete error.
            tabelasPadronizadasService.deleteTipoDependenciaSiprev(siprevTipoDependencia.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Reached on success and on failure alike.
        crud.setReadState();
    }

    public void onClear() {
        siprevTipoDependencia = null;
    }

    public SiprevTipoDependencia getSiprevTipoDependencia() {
        return siprevTipoDependencia;
    }

    public void setSiprevTipoDependencia(SiprevTipoDependencia siprevTipoDependencia) {
        this.siprevTipoDependencia = siprevTipoDependencia;
    }

    public FilterControllerEntity<SiprevTipoDependencia> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
