/*
 * Grid side of the Conta maintenance. It holds the filter controller, the selected Conta and the
 * Crud state that cadastroContaEmpresaEditMB reads to choose between insert and update. onInsert
 * creates a Conta with an empty ContaPK so the edit form can fill in its key parts, and onRemove
 * deletes by that key.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroContasBancariasService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Conta;
import br.com.zalleto.sip.persistence.entity.ContaPK;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroContaEmpresaGridMB implements Serializable {

    private static final long serialVersionUID = -3945694187832264126L;

    private List<Conta> items;

    @EJB
    private CadastroContasBancariasService contasBancariasService;

    private Conta selectedItem;

    @EJB
    private FilterService filterService;

    /**
     * Built in the constructor, so it exists before init and before the edit bean looks this grid
     * up.
     */
    private Crud crudMB;
    private FilterControllerEntity<Conta> filterController;
    
        /**
         * Injected from the session bean; JSF needs the setter at the end of the class to inject
         * it.
         */
        @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    public CadastroContaEmpresaGridMB() {
        this.crudMB = new Crud();
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    /**
     * filterService is injected before this runs. A failure shows the message and leaves
     * filterController null.
     */
    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity(Conta.class, filterService);
        } catch (Exception ex) {
            UtilMB.getInstance().addMessageError(ex.getMessage(), null);
        }
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public List<Conta> getItems() {

        return items;
    }

    public Conta getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(Conta selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * The ContaPK must be set here because the edit bean writes entidade into it on save.
     */
    public void onInsert() {
        crudMB.setCreateState();
        setSelectedItem(new Conta());
        selectedItem.setContaPK(new ContaPK());
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Deletes by the composite key. A missing selection throws inside the try and is reported as a
     * delete error, and the state is reset to read in both cases.
     */
    public void onRemove() {
        try {
            contasBancariasService.deleteConta(selectedItem.getContaPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crudMB.setReadState();
    }

    public FilterControllerEntity<Conta> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<Conta> filterController) {
        this.filterController = filterController;
    }

    public void onClear() {
        selectedItem = null;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

}
