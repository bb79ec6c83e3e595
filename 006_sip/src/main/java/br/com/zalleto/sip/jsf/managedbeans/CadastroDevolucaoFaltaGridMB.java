/*
 * Backs the falta devolução list page. It holds a filter controller limited to the session's
 * entity code, the selected row, and a Crud state that the edit bean reads and sets back to read.
 * onInsert starts a new item stamped with the entity code, onEdit only switches to update state,
 * and onRemove deletes by the item's codigo.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.FaltaDevolucao;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroDevolucaoFaltaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    @EJB
    private FilterService filterService;

    /**
     * JSF injects this before init runs, so the filter's default parameter below sees the
     * session's entity code.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    /**
     * Stays null if building it in init throws.
     */
    private FilterControllerEntity<FaltaDevolucao> filterController;
    private FaltaDevolucao selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // The DefaultParam on entidadeCodigo limits the listed FaltaDevolucao rows to the
            // session's entity.
            this.filterController = new FilterControllerEntity<>(FaltaDevolucao.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
        } catch (Exception e) {
            // A failure becomes a page error message, and filterController is left null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // The create state is set first; the edit bean's isCreateState reads it so that its init
        // skips the worker reload for this new item.
        crudMB.setCreateState();
        FaltaDevolucao falta = new FaltaDevolucao();
        this.setSelectedItem(falta);
        // The new item is stamped with the session's entity code, so it belongs to the same entity
        // as the filtered list.
        this.selectedItem.setEntidadeCodigo(entidadeCod);
    }

    public void onEdit() {
        // Nothing is loaded here; for this state the edit bean's init reloads the item's worker
        // itself.
        crudMB.setUpdateState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onRemove() {
        try {
            // The item's codigo is the key for the delete.
            trabalhadorService.deleteFaltaDevolucao(selectedItem.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // The state goes back to read whether the delete worked or failed.
        crudMB.setReadState();
    }

    /**
     * @return the selectedItem
     */
    public FaltaDevolucao getSelectedItem() {
        return selectedItem;
    }

    /**
     * @param selectedItem the selectedItem to set
     */
    public void setSelectedItem(FaltaDevolucao selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * @return the crudMB
     */
    public Crud getCrudMB() {
        return crudMB;
    }

    /**
     * @return the filterController
     */
    public FilterControllerEntity<FaltaDevolucao> getFilterController() {
        return filterController;
    }

    /**
     * @param entidadeCod the entidadeCod to set
     */
    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
