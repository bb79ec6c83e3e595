/*
 * Runs the list screen for unions: a filter controller over Sindicato feeds the grid, and the
 * selected row is kept in this bean. Insert, edit and remove switch the shared Crud object. The
 * edit bean reads that object to choose between create and update, and resets it to read mode when
 * it closes.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Sindicato;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "sindicatoGridMB")
@ViewScoped
public class CadastroSindicatoGridMB implements Serializable {

    private static final long serialVersionUID = -2364768204600620630L;

    public static final String MB_NAME = "sindicatoGridMB";

    @EJB
    private CadastroParametroService parametrosService;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<Sindicato> filterController;
    private Sindicato sindicato;

    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;

    /**
     * Shared mode holder, created with the bean so getCrud never returns null.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            // If building the controller throws, the message is shown and filterController stays
            // null for the rest of the view.
            filterController = new FilterControllerEntity<>(Sindicato.class, filterService);

        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }

    }

    public void setSessionSip(SipUserSessionMB value) {
        this.sessionSip = value;
    }

    public void onInsert() {
        // A fresh instance replaces the selection so the create flow starts from an empty record.
        this.sindicato = new Sindicato();
        this.crud.setCreateState();
    }

    public void onEdit() {
        // Only the mode changes; the current selection stays as it is.
        this.crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the selected record's code, so a selection must exist; the mode returns
            // to read whether the delete worked or failed.
            parametrosService.deleteSindicato(sindicato.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        this.crud.setReadState();
    }

    public void onClear() {
        // Clears the selection without touching the Crud mode.
        this.sindicato = null;
    }

    public FilterControllerEntity<Sindicato> getFilterController() {
        return filterController;
    }

    public Sindicato getSindicato() {
        return sindicato;
    }

    public void setSindicato(Sindicato sindicato) {
        this.sindicato = sindicato;
    }

    public Crud getCrud() {
        return crud;
    }
}
