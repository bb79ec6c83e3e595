/*
 * Backs the list screen for SiprevMotivoInicioDependencia records in one JSF view. The filter
 * controller built after injection supplies the rows. siprevMotivoInicioDependencia holds the
 * selected or newly created record. The Crud tracks read, create or update state: the grid's
 * handlers set it, and the companion edit bean reads it through getCrud to pick insert or update,
 * then sets it back to read. Removal deletes by the selected record's code.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevMotivoInicioDependencia;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroMotivoInicioSIPREVGridMB.MB_NAME)
@ViewScoped
public class CadastroMotivoInicioSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "motivoInicioSIPREVGridMB";

    private FilterControllerEntity<SiprevMotivoInicioDependencia> filterController;
    private SiprevMotivoInicioDependencia siprevMotivoInicioDependencia;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    /**
     * Final and set in the constructor, so the edit bean can call getCrud().setReadState() without
     * checking the Crud for null.
     */
    private final Crud crud;

    public CadastroMotivoInicioSIPREVGridMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // filterService is already injected when this runs. If construction fails,
            // filterController stays null and only the exception text is shown.
            filterController = new FilterControllerEntity<>(SiprevMotivoInicioDependencia.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Replaces any earlier selection with an empty entity before entering create state, so the
        // form starts blank.
        siprevMotivoInicioDependencia = new SiprevMotivoInicioDependencia();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // With nothing selected, getCodigo throws, and the exception is reported through the
            // delete error message.
            tabelasPadronizadasService.deleteMotivoInicioSiprev(siprevMotivoInicioDependencia.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs on both success and failure.
        crud.setReadState();
    }

    public void onClear() {
        siprevMotivoInicioDependencia = null;
    }

    public SiprevMotivoInicioDependencia getSiprevMotivoInicioDependencia() {
        return siprevMotivoInicioDependencia;
    }

    public void setSiprevMotivoInicioDependencia(SiprevMotivoInicioDependencia siprevMotivoInicioDependencia) {
        this.siprevMotivoInicioDependencia = siprevMotivoInicioDependencia;
    }

    public FilterControllerEntity<SiprevMotivoInicioDependencia> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
