/*
 * Drives the grid for SIPREV functional situations: a filter controller lists the records and the
 * selected one is kept here. onInsert, onEdit and onRemove set the Crud mode that the matching
 * edit bean reads. That bean resets the mode to read once it saves or cancels.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoFuncional;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "situacaoFuncionalSIPREVGridMB")
@ViewScoped
public class CadastroSituacaoFuncionalSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "situacaoFuncionalSIPREVGridMB";

    private FilterControllerEntity<SiprevSituacaoFuncional> filterController;
    private SiprevSituacaoFuncional siprevSituacaoFuncional;
    @EJB
    private FilterService filterService;
    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    /**
     * Mode holder shared with the edit bean through getCrud, created with the bean so it is never
     * null.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            // A failure here shows its message and leaves filterController null.
            filterController = new FilterControllerEntity<>(SiprevSituacaoFuncional.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Starts creation from an empty record, replacing any current selection.
        this.siprevSituacaoFuncional = new SiprevSituacaoFuncional();
        crud.setCreateState();
    }

    public void onEdit() {

        // The selection is kept as is; only the mode changes.
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Uses the selected record's code, so a selection must exist; after success or failure
            // alike the mode goes back to read.
            tabelasPadronizadasService.deleteSituacaoFuncionalSiprev(siprevSituacaoFuncional.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crud.setReadState();
    }

    public void onClear() {
        // Drops the selection without changing the Crud mode.
        this.siprevSituacaoFuncional = null;
    }

    public SiprevSituacaoFuncional getSiprevSituacaoFuncional() {
        return siprevSituacaoFuncional;
    }

    public void setSiprevSituacaoFuncional(SiprevSituacaoFuncional siprevSituacaoFuncional) {
        this.siprevSituacaoFuncional = siprevSituacaoFuncional;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterControllerEntity<SiprevSituacaoFuncional> getFilterController() {
        return filterController;
    }

}
