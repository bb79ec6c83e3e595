/*
 * Holds the list side of the SiprevBeneficios screen: a filter controller, the selected record and
 * a Crud state that the edit bean reads to decide between create and update. Insert creates an
 * empty record and enters create state. Remove deletes by code through
 * CadastroTabelasPadronizadasService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiprevBeneficios;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroBeneficiosSIPREVGridMB.MB_NAME)
@ViewScoped
public class CadastroBeneficiosSIPREVGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "beneficiosSIPREVGridMB";
    private FilterControllerEntity<SiprevBeneficios> filterController;
    private SiprevBeneficios siprevBeneficios;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            // If construction throws, only the message text is shown and filterController stays
            // null.
            this.filterController = new FilterControllerEntity<>(SiprevBeneficios.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    /**
     * The new record is only held here; nothing is stored until the edit bean saves.
     */
    public void onInsert() {
        siprevBeneficios = new SiprevBeneficios();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * Deletes by the selected record's code. It returns to read state whether or not the delete
     * succeeded, and the selection is kept.
     */
    public void onRemove() {
        try {
            tabelasPadronizadasService.deleteBeneficiosSiprev(siprevBeneficios.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crud.setReadState();
    }

    /**
     * Drops the selection without changing the Crud state.
     */
    public void onClear() {
        siprevBeneficios = null;
    }

    public SiprevBeneficios getSiprevBeneficios() {
        return siprevBeneficios;
    }

    public void setSiprevBeneficios(SiprevBeneficios siprevBeneficios) {
        this.siprevBeneficios = siprevBeneficios;
    }

    public FilterControllerEntity<SiprevBeneficios> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }
}
