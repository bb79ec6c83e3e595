/*
 * Serves the list side of the SIPREV vinculo-órgão screen. It keeps the selected record, a filter
 * controller over SiprevVinculoOrgao, and the Crud state that CadastroVinculoOrgaoSIPREVEditMB
 * reads. Insert makes a blank record and enters create mode; edit only switches the mode; remove
 * deletes by code and always ends in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevVinculoOrgao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroVinculoOrgaoSIPREVGridMB.MB_NAME)
@ViewScoped
public class CadastroVinculoOrgaoSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "vinculoOrgaoSIPREVGridMB";

    private FilterControllerEntity<SiprevVinculoOrgao> filterController;
    private SiprevVinculoOrgao siprevVinculoOrgao;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    /**
     * The edit bean reads this state to decide between insert and update, and resets it after save
     * or cancel.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            // If construction fails, the error becomes a page message and filterController stays
            // null for the rest of the view.
            filterController = new FilterControllerEntity<>(SiprevVinculoOrgao.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // The blank record is what the edit bean picks up in its init when the form opens.
        siprevVinculoOrgao = new SiprevVinculoOrgao();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the selected record's code.
            tabelasPadronizadasService.deleteVinculoOrgaoSiprev(siprevVinculoOrgao.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Reset whether or not the deletion succeeded.
        crud.setReadState();
    }

    public void onClear() {
        siprevVinculoOrgao = null;
    }

    public SiprevVinculoOrgao getSiprevVinculoOrgao() {
        return siprevVinculoOrgao;
    }

    public void setSiprevVinculoOrgao(SiprevVinculoOrgao siprevVinculoOrgao) {
        this.siprevVinculoOrgao = siprevVinculoOrgao;
    }

    public FilterControllerEntity<SiprevVinculoOrgao> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
