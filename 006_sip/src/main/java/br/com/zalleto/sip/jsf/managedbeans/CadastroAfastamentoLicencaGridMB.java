/*
 * Grid bean listing the MovimentoSefip records of the session's selected entity and owning the
 * Crud object that the edit bean reads to tell create from edit. init builds the filter controller
 * with an entidadeCodigo default parameter, which works because JSF injects entidadeCod before
 * @PostConstruct runs. Insert, edit and remove move the Crud between states, and remove always
 * ends in read state.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroAfastamentoService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.MovimentoSefip;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroAfastamentoLicencaGridMB implements Serializable {

    private static final long serialVersionUID = 2755131761797014054L;

    @EJB
    private CadastroAfastamentoService afastamentoService;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCod;
    @EJB
    private CadastroDocumentoService docService;
    @EJB
    private CadastroTrabalhadorService trabService;

    private FilterControllerEntity<MovimentoSefip> filterController;
    private MovimentoSefip selectedItem;
    private Crud crudMB = new Crud();

    @PostConstruct
    private void init() {
        try {
            // If construction throws, filterController stays null and only an error message is
            // shown.
            filterController = new FilterControllerEntity<>(MovimentoSefip.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", entidadeCod).build());
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        // Only the grid uses this object; in create state the edit bean starts from its own empty
        // MovimentoSefip.
        selectedItem = new MovimentoSefip();
        crudMB.setCreateState();
    }

    /**
     * Switches state only; the edit bean reloads, by id, the row the table set through
     * setSelectedItem.
     */
    public void onEdit() {
        crudMB.setUpdateState();
    }

    /**
     * Deletes by the selected row's id; any exception, including one from having no row selected,
     * is caught and shown as a delete error.
     */
    public void onRemove() {
        try {
            afastamentoService.deleteMovimentoSefip(selectedItem.getId());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs whether or not the delete succeeded.
        crudMB.setReadState();
    }

    public void onClear() {
        selectedItem = null;
    }

    public FilterControllerEntity<MovimentoSefip> getFilterController() {
        return filterController;
    }

    public void setFilterController(FilterControllerEntity<MovimentoSefip> filterController) {
        this.filterController = filterController;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public MovimentoSefip getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(MovimentoSefip selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setEntidadeCod(String entidadeCod) {
        this.entidadeCod = entidadeCod;
    }
}
