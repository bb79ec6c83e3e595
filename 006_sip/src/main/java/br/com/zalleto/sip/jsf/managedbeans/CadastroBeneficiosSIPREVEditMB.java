/*
 * Form bean for SiprevBeneficios records. The record comes from the view-scope attribute
 * BENEFICIOS when the bean is created. onSave passes it to the service together with a create flag
 * taken from the grid bean's Crud state. Saving and cancelling both end by removing this bean's
 * view-scope entry and returning the grid to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroTabelasPadronizadasService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.SiprevBeneficios;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroBeneficiosSIPREVEditMB.MB_NAME)
@ViewScoped
public class CadastroBeneficiosSIPREVEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "beneficiosSIPREVEditMB";

    private CadastroBeneficiosSIPREVGridMB beneficiosSIPREVGridMB;

    /**
     * Resolved once at bean creation, so later changes to the BENEFICIOS attribute are not seen by
     * this instance.
     */
    @ManagedProperty("#{viewScope['BENEFICIOS']}")
    private SiprevBeneficios siprevBeneficios;

    @EJB
    private CadastroTabelasPadronizadasService tabelasPadronizadasService;

    @PostConstruct
    private void init() {
        this.beneficiosSIPREVGridMB = UtilMB.getInstance().findViewManagedBean(CadastroBeneficiosSIPREVGridMB.MB_NAME);
    }

    public void onSave() {
        try {
            // On failure the form stays in its current state with the error message shown.
            tabelasPadronizadasService.salvarBeneficiosSiprev(siprevBeneficios, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        setReadState();
    }

    /**
     * Removes the view-scope entry named after this bean before closing, and resets the grid only
     * if it was found at creation.
     */
    private void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (beneficiosSIPREVGridMB != null) {
            beneficiosSIPREVGridMB.getCrud().setReadState();
        }
    }

    /**
     * Without a grid bean the save is treated as a create; otherwise it is a create only when the
     * grid's state is CREATE, so update state yields false.
     */
    public boolean isCreateState() {
        if (beneficiosSIPREVGridMB != null) {
            return CrudState.CREATE.equals(beneficiosSIPREVGridMB.getCrud().getCrudState());
        }
        return true;
    }

    public SiprevBeneficios getSiprevBeneficios() {
        return siprevBeneficios;
    }

    public void setSiprevBeneficios(SiprevBeneficios siprevBeneficios) {
        this.siprevBeneficios = siprevBeneficios;
    }

}
