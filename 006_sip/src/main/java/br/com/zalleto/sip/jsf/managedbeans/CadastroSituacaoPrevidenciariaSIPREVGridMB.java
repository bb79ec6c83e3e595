/*
 * Drives the grid for SIPREV social-security situations. A filter controller lists the records,
 * and the selected one is kept in this bean. onInsert and onEdit set the shared Crud mode that the
 * edit bean reads to choose between insert and update. onRemove deletes the selection and reports
 * the result as a message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevSituacaoPrevidenciaria;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "situacaoPrevidenciariaSIPREVGridMB")
@ViewScoped
public class CadastroSituacaoPrevidenciariaSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "situacaoPrevidenciariaSIPREVGridMB";

    private FilterControllerEntity<SiprevSituacaoPrevidenciaria> filterController;
    private SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria;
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
            // When construction throws, the message is shown and filterController stays null.
            filterController = new FilterControllerEntity<>(SiprevSituacaoPrevidenciaria.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // A new empty record replaces the selection before the mode changes.
        this.siprevSituacaoPrevidenciaria = new SiprevSituacaoPrevidenciaria();
        crud.setCreateState();
    }

    public void onEdit() {

        // Only the mode changes; the edit bean works on the record it receives from the view
        // scope.
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Needs a selected record, since its code is read here; success and failure each end
            // as a message and not as an exception.
            tabelasPadronizadasService.deleteSituacaoPrevidenciariaSiprev(
                    siprevSituacaoPrevidenciaria.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onClear() {
        // Drops the selection without changing the Crud mode.
        this.siprevSituacaoPrevidenciaria = null;
    }

    public SiprevSituacaoPrevidenciaria getSiprevSituacaoPrevidenciaria() {
        return siprevSituacaoPrevidenciaria;
    }

    public void setSiprevSituacaoPrevidenciaria(SiprevSituacaoPrevidenciaria siprevSituacaoPrevidenciaria) {
        this.siprevSituacaoPrevidenciaria = siprevSituacaoPrevidenciaria;
    }

    public FilterControllerEntity<SiprevSituacaoPrevidenciaria> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
