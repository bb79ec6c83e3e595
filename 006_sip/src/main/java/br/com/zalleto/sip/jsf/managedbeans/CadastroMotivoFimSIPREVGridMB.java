/*
 * Backs the list screen for SiprevMotfimdepen records in one JSF view. The filter controller
 * supplies the grid rows, and siprevMotivoFim holds the chosen or newly created record. The Crud
 * object created in the constructor tracks read, create or update state. The edit bean reads that
 * state through getCrud to choose between insert and update, and sets it back to read when it
 * finishes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevMotfimdepen;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMotivoFimSIPREVGridMB.MB_NAME)
@ViewScoped
public class CadastroMotivoFimSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "motivoFimSIPREVGridMB";

    private FilterControllerEntity<SiprevMotfimdepen> filterController;
    private SiprevMotfimdepen siprevMotivoFim;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    private Crud crud;

    /**
     * Because Crud is created in the constructor, getCrud never returns null, even if init fails.
     */
    public CadastroMotivoFimSIPREVGridMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // filterService is injected before this @PostConstruct method runs. If construction
            // fails, filterController stays null and only the exception text is shown.
            filterController = new FilterControllerEntity<>(SiprevMotfimdepen.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Replaces any earlier selection with an empty entity before switching to create state.
        siprevMotivoFim = new SiprevMotfimdepen();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // A null selection makes getCodigo throw, and that exception ends up in the delete
            // error message.
            tabelasPadronizadasService.deleteMotivoFimSiprev(siprevMotivoFim.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs whether or not the delete succeeded, so the grid returns to read state either way.
        crud.setReadState();
    }

    public void onClear() {
        siprevMotivoFim = null;
    }

    public SiprevMotfimdepen getSiprevMotivoFim() {
        return siprevMotivoFim;
    }

    public void setSiprevMotivoFim(SiprevMotfimdepen siprevMotivoFim) {
        this.siprevMotivoFim = siprevMotivoFim;
    }

    public FilterControllerEntity<SiprevMotfimdepen> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
