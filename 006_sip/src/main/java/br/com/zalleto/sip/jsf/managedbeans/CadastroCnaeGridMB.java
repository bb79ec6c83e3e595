/*
 * Backs the CNAE listing. A filter controller built at construction supplies the searchable grid
 * of Cnae entities, and the selected row is held in cnae. onInsert and onEdit only set the
 * selection and the shared Crud state, which the edit bean reads when it is built. onRemove
 * deletes the selected code through the parameter service and then returns Crud to read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Cnae;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroCnaeGridMB.MB_NAME)
@ViewScoped
public class CadastroCnaeGridMB implements Serializable {

    private static final long serialVersionUID = -9042007597482046448L;
    public static final String MB_NAME = "cnaeGridMB";

    private FilterControllerEntity<Cnae> filterController;

    /**
     * Shared with the edit bean, which reads this state to choose between create and update and
     * resets it to read state on save or cancel.
     */
    private Crud crud = new Crud();
    private Cnae cnae;

    @EJB
    private CadastroParametroService parametrosService;
    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            // A failure here is shown as an error message instead of being thrown, which leaves
            // filterController null.
            filterController = new FilterControllerEntity<>(Cnae.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // A new Cnae is created before switching to create state, so the edit bean picks up an
        // empty record.
        cnae = new Cnae();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // cnae must hold a selected row before this runs.
            parametrosService.deleteCnae(cnae.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs whether the delete succeeded or failed, so the grid returns to read state either
        // way.
        crud.setReadState();
    }

    public void onClear() {
        cnae = null;
    }

    public Cnae getCnae() {
        return cnae;
    }

    public void setCnae(Cnae cnae) {
        this.cnae = cnae;
    }

    public FilterControllerEntity<Cnae> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
