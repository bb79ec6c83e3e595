/*
 * Backs the career edit form, working on the career chosen in carreiraGridMB. At construction it
 * finds that grid bean and takes its current career. onSave sends the career to the parameter
 * service with a flag saying whether the grid is in create mode, then reports the outcome.
 * Returning to read state drops this bean's view-scope entry and puts the grid's crud back to read
 * mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.Carreira;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "carreiraEditMB")
@ViewScoped
public class CadastroCarreiraEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "carreiraEditMB";

    private CadastroCarreiraGridMB carreiraGridMB;

    @ManagedProperty("#{viewScope['CARREIRA']}")
    private Carreira carreira;

    @EJB
    private CadastroParametroService parametrosService;

    @PostConstruct
    private void init() {
        carreiraGridMB = UtilMB.getInstance().findViewManagedBean("carreiraGridMB");
        carreira = carreiraGridMB.getCarreira();
    }

    public void setReadState() {
        // Without this entry, the next lookup builds a new bean that reads the grid's selection
        // again.
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (carreiraGridMB != null) {
            carreiraGridMB.getCrud().setReadState();
        }
    }

    public void onCancel() {
        setReadState();
    }

    public void onSave() {
        try {
            // Any exception is caught and shown as a commit error, leaving the form open in its
            // current mode.
            parametrosService.saveCarreira(carreira, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public boolean isCreateState() {
        if (carreiraGridMB != null) {
            return CrudState.CREATE.equals(carreiraGridMB.getCrud().getCrudState());
        } else {
            // With no grid bean found, the record is treated as new.
            return true;
        }
    }

    public Carreira getCarreira() {
        if (carreira == null) {
            carreira = new Carreira();
        }
        return carreira;
    }

    public void setCarreira(Carreira carreira) {
        this.carreira = carreira;
    }

}
