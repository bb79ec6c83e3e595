/*
 * Serves the list side of the vinculo screen. It holds the selected record, a filter controller
 * over Vinculo, and the Crud state that CadastroVinculoEditMB reads to choose between create and
 * update. onInsert and onEdit move that state to create or update, and onRemove, or the edit
 * bean's save and cancel, return it to read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroVinculoService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Vinculo;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroVinculoGridMB.MB_NAME)
public class CadastroVinculoGridMB implements Serializable {

    private static final long serialVersionUID = -3903495632793065442L;

    public static final String MB_NAME = "vinculoGridMB";

    private Vinculo vinculo;
    private FilterControllerEntity<Vinculo> filterController;
    /**
     * Shared with CadastroVinculoEditMB, which both reads it and resets it, so replacing it
     * through setCrud affects the form as well.
     */
    private Crud crud = new Crud();

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroVinculoService vinculoService;

    @EJB
    private FilterService filterService;

    @PostConstruct
    private void init() {
        try {
            // Built once per view. If construction throws, the error is shown as a message and the
            // controller stays null.
            filterController = new FilterControllerEntity<>(Vinculo.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onEdit() {
        // Only switches the mode. The record edited is whichever one setVinculo last received from
        // the grid selection.
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletes by the composite key of the selected record. The success or error message
            // reports the outcome.
            vinculoService.excluirVinculo(vinculo.getVinculoPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // The grid goes back to read state whether the deletion succeeded or failed.
        crud.setReadState();
    }

    public void onClear() {
        // Clears the selection only; the Crud state stays as it was.
        vinculo = null;
    }

    /**
     * A new record is keyed to the selected entity before create mode starts, so saves always
     * belong to the current entity. Its vacation and licence-premium days, which the worker's
     * vacation and licence jobs read, start at 30 and 90; the page's check boxes give the flags.
     */
    public void onInsert() {
        vinculo = new Vinculo();
        vinculo.getVinculoPK().setEntidade(entidadeCodigo);
        vinculo.getFerias().setDiasDireitoFerias((short) 30);
        vinculo.getLicencaPremio().setDiasDireito((short) 90);
        crud.setCreateState();
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    public void setVinculo(Vinculo selectedItem) {
        this.vinculo = selectedItem;
    }

    public FilterControllerEntity<Vinculo> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crudMB) {
        this.crud = crudMB;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
