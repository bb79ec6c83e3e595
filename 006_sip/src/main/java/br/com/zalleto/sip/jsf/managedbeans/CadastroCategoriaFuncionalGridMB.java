/*
 * Backs the functional category list. A filter controller built at construction drives the
 * listing. The crud object holds the mode that categoriaFuncionalEditMB reads to decide between
 * create and update. onInsert starts a new category whose key carries the session's selected
 * entity. onRemove deletes the selected category by its composite key and always ends in read
 * mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "categoriaFuncionalGridMB")
@ViewScoped
public class CadastroCategoriaFuncionalGridMB implements Serializable {

    private static final long serialVersionUID = -4338209083908754332L;

    public static final String MB_NAME = "categoriaFuncionalGridMB";

    /**
     * Null when construction fails; the error is only shown as a page message.
     */
    private FilterControllerEntity<CategoriaFuncional> filterController;

    /**
     * The selected or new category; the edit bean reads the mode from this grid.
     */
    private CategoriaFuncional categoriaFuncional;

    /**
     * Code of the entity selected in the user session, written into each new category's key.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    /**
     * Read and reset by categoriaFuncionalEditMB; only create mode makes that bean skip reloading
     * the category.
     */
    private Crud crud;

    @EJB
    private CadastroParametroService parametrosService;

    @EJB
    private FilterService filterService;

    public CadastroCategoriaFuncionalGridMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity<CategoriaFuncional>(CategoriaFuncional.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        categoriaFuncional = new CategoriaFuncional();
        // Assumes a new CategoriaFuncional already holds a key object to set the entity on.
        categoriaFuncional.getCategoriaFuncionalPK().setEntidade(entidadeCodigo);
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // Deletion is by the full composite key, entity included, not by the code alone.
            parametrosService.deleteCategoriaFuncional(categoriaFuncional.getCategoriaFuncionalPK());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        // Runs after both success and failure of the delete.
        crud.setReadState();
    }

    public void onClear() {
        // Drops the selection, so a later onRemove fails and reports a delete error.
        categoriaFuncional = null;
    }

    public CategoriaFuncional getCategoriaFuncional() {
        return categoriaFuncional;
    }

    public void setCategoriaFuncional(CategoriaFuncional categoriaFuncional) {
        this.categoriaFuncional = categoriaFuncional;
    }

    public FilterControllerEntity<CategoriaFuncional> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }
}
