/*
 * Backs the list page for absences. A filter controller lists Falta records for the session's
 * selected entity, and a Crud object tells the companion edit bean whether it is creating,
 * updating or viewing. onInsert starts create mode with an empty Falta, and onRemove deletes the
 * selection through ParametrosService.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.ParametrosService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Falta;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroEventualFaltaGridMB implements Serializable {

    private static final long serialVersionUID = -7154228150960153123L;
    private List<Falta> items;
    @EJB
    private ParametrosService parametros;
    private Falta selectedItem;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB sessionSip;
    @EJB
    private FilterService filterService;
    private FilterControllerEntity<Falta> filterController;
    private Crud crudMB = new Crud();

    public Crud getCrudMB() {
        return crudMB;
    }

    @PostConstruct
    private void init() {
        try {
            // Filters on "entidadeCodigo" with the session entity's code. A failure shows its
            // message and leaves filterController null.
            filterController = new FilterControllerEntity<>(Falta.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", sessionSip.getEntidadeSelecionada().getCodigo()).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setSessionSip(SipUserSessionMB value) {
        sessionSip = value;
    }

    public List<Falta> getItems() {
        return items;
    }

    public Falta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Falta selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void onInsert() {
        crudMB.setCreateState();
        // Unlike the miscellaneous-entries grid, this bean gives the new absence no defaults.
        setSelectedItem(new Falta());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void onRemove() {
        try {
            // The delete is given both the entry and its id.
            parametros.delete(selectedItem, selectedItem.getId());
            // items is never loaded by this bean, so it may still be null here
            if (getItems() != null) {
                getItems().remove(selectedItem);
            }
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Read mode is restored whether or not the delete succeeded.
        crudMB.setReadState();
    }

    public FilterControllerEntity<Falta> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Falta> filterController) {
        this.filterController = filterController;
    }

    public void onClear() {
        // Clears only the selection and leaves the Crud state as it is.
        selectedItem = null;
    }
}
