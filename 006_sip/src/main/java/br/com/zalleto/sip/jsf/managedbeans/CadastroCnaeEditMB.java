/*
 * Backs the CNAE edit form, which works alongside the view's cnaeGridMB bean. On construction it
 * finds the grid bean and takes its current Cnae, which replaces the value injected from the
 * view-scope attribute 'CNAE'. The grid's Crud state then decides whether onSave creates or
 * updates. Both saving and cancelling remove this bean's view-scope entry and put the grid back
 * into read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Cnae;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroCnaeEditMB.MB_NAME)
@ViewScoped
public class CadastroCnaeEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cnaeEditMB";

    @EJB
    private CadastroParametroService parametrosService;
    /**
     * Holds the grid bean, not this bean; its Crud state and selected Cnae drive this form.
     */
    private CadastroCnaeGridMB cnaeEditMB;
    @ManagedProperty(value = "#{viewScope['CNAE']}")
    private Cnae cnae;

    @PostConstruct
    private void init() {
        // Requires the grid bean to already exist in the current view, since it is looked up by
        // its bean name.
        cnaeEditMB = ((CadastroCnaeGridMB) UtilMB.getInstance().findViewManagedBean("cnaeGridMB"));
        // Overwrites the value injected from viewScope['CNAE'], so the grid's selection is the
        // record that gets edited.
        cnae = cnaeEditMB.getCnae();
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // The flag tells the service whether to insert or update, and it is read from the
            // grid's Crud state at save time.
            parametrosService.saveCnae(cnae, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Read state is restored only on success, so after a failure the form stays open for
            // correction.
            setReadState();

        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    private void setReadState() {
        ViewScopeUtils.removeAttribute(CadastroCnaeEditMB.MB_NAME);
        // With no grid bean, only the view-scope entry is removed.
        if (cnaeEditMB != null) {
            cnaeEditMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        if (cnaeEditMB != null) {
            return CrudState.CREATE.equals(cnaeEditMB.getCrud().getCrudState());
        } else {
            // Without a grid bean, the form is treated as a new record.
            return true;
        }

    }

    public Cnae getCnae() {
        // Creates an empty Cnae on first access so the form's bindings never receive null.
        if (cnae == null) {
            cnae = new Cnae();
        }
        return cnae;
    }

    public void setCnae(Cnae cnae) {
        this.cnae = cnae;
    }
}
