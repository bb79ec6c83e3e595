/*
 * List side of the salary screen. It holds the search filter, the selected Salario, and a
 * CrudSalario state object that CadastroSalarioEditMB reads and resets. Insert builds an empty
 * Salario keyed by the entity selected in the injected session bean. Edit replaces the selection
 * with a fully fetched copy from CadastroSalarioService before switching to update state. Remove
 * deletes by primary key and drops the item from the local list. Two more actions move the CRUD
 * object into the salary-change and undo-change states.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroSalarioService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Salario;
import br.com.zalleto.sip.persistence.entity.SalarioPK;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroSalarioGridMB implements Serializable {

    private static final long serialVersionUID = -9121822801352745927L;
    private List<Salario> items;
    @EJB
    private CadastroSalarioService salarioService;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<Salario> filterController;
    private Salario selectedItem;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    /**
     * Shared with the edit bean through getCrudMB. The edit bean chooses create or update by
     * comparing this object's state with CrudState.CREATE.
     */
    private CrudSalario crudMB = new CrudSalario();

    /**
     * @return the crudMB
     */
    public CrudSalario getCrudMB() {
        return crudMB;
    }

    public CadastroSalarioGridMB() {
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<>(Salario.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void setSessionSip(SipUserSessionMB value) {
        sessionSip = value;
    }

    public List<Salario> getItems() {
        return items;
    }

    public Salario getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Salario selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onEdit() {
        // The grid row is swapped for the object that getSalarioFetched returns, so the edit form
        // and its history lookup work on the service's loaded copy. This needs a selection; with
        // none, getSalarioPK throws.
        selectedItem = salarioService.getSalarioFetched(selectedItem.getSalarioPK());
        crudMB.setUpdateState();
    }

    public void onInsert() {
        // The new key carries only the session's selected entity code. The other key fields are
        // left to the edit form.
        selectedItem = new Salario(new SalarioPK(sessionSip.getEntidadeSelecionada().getCodigo()));
        crudMB.setCreateState();
    }

    public FilterControllerEntity<Salario> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Salario> filterController) {
        this.filterController = filterController;
    }

    public void onRemove() {
        try {
            // The delete goes by key. On success the local list changes only when it is non-null
            // and holds the item, and the CRUD state is not touched here.
            salarioService.deleteSalario(selectedItem.getSalarioPK());
            if (items != null && items.contains(selectedItem)) {
                items.remove(selectedItem);
            }
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
    }

    public void onAlterarValores() {
        crudMB.setAlteracaoSalarialState();
    }

    public void onDesfazerValores() {
        crudMB.setDesfazerAlteracaoSalarialState();
    }
}
