/*
 * Backs the career list of the current entity. A filter controller built at construction drives
 * the listing, and the crud object holds the mode that carreiraEditMB reads to choose create or
 * update. onInsert starts a new career stamped with the session's selected entity, and onRemove
 * deletes the selected career by its code. Every removal ends in read mode, whether or not it
 * succeeded.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Carreira;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "carreiraGridMB")
@ViewScoped
public class CadastroCarreiraGridMB implements Serializable {

    private static final long serialVersionUID = 8454909567242801721L;

    public static final String MB_NAME = "carreiraGridMB";

    /**
     * Null when its construction fails; the error is then only shown as a page message.
     */
    private FilterControllerEntity<Carreira> filterController;

    /**
     * Read and reset by carreiraEditMB, which uses it to decide whether a save creates or updates.
     */
    private Crud crud;

    /**
     * The selected or newly created career that carreiraEditMB takes when it is built.
     */
    private Carreira carreira;

    /**
     * Code of the entity selected in the user session; each new career is given it.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroParametroService parametrosService;

    @EJB
    private FilterService filterService;

    public CadastroCarreiraGridMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<Carreira>(Carreira.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onClear() {
        // With no selection left, onRemove would fail reading the code; that failure is reported
        // as a delete error.
        carreira = null;
    }

    public void onInsert() {
        carreira = new Carreira();
        // The entity is stamped before create mode is set, so the edit form opens on a career that
        // already belongs to the session's entity.
        carreira.setEntidadeCodigo(entidadeCodigo);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            parametrosService.deleteCarreira(carreira.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after both success and failure, so the grid always leaves edit mode after a removal
        // attempt.
        crud.setReadState();
    }


    public Carreira getCarreira() {
        return carreira;
    }

    public void setCarreira(Carreira carreira) {
        this.carreira = carreira;
    }

    public FilterControllerEntity<Carreira> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }


    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

}
