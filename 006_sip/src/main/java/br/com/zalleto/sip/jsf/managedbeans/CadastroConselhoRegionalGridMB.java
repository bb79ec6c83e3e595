/*
 * Backs a filtered grid of ConselhoRegional records and tracks which one is selected and whether
 * the screen is reading, creating or updating it. init builds the filter controller once per view.
 * onInsert, onEdit and onRemove switch the Crud state that the page reads through getCrud, and
 * onRemove also deletes the selected record through the parameter service.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConselhoRegional;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroConselhoRegionalGridMB.MB_NAME)
@ViewScoped
public class CadastroConselhoRegionalGridMB implements Serializable {

    private static final long serialVersionUID = -5628131148347615031L;

    public static final String MB_NAME = "conselhoRegionalGridMB";

    private FilterControllerEntity<ConselhoRegional> filterController;

    private ConselhoRegional conselhoRegional;

    @EJB
    private CadastroParametroService parametroService;

    @EJB
    private FilterService filterService;

    /**
     * Created together with the bean, so getCrud never returns null.
     */
    private Crud crud = new Crud();

    @PostConstruct
    private void init() {
        try {
            filterController = new FilterControllerEntity(ConselhoRegional.class, filterService);
        } catch (Exception e) {
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onClear() {
        conselhoRegional = null;
    }

    /**
     * Starts a fresh empty record before switching to create state, so the form binds to a new
     * instance rather than the last selection.
     */
    public void onInsert() {
        conselhoRegional = new ConselhoRegional();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    /**
     * A null selection makes getCodigo throw, and the catch reports that as a delete error; the
     * state goes back to read whether or not the delete succeeded.
     */
    public void onRemove() {
        try {
            parametroService.deleteConselhoRegional(conselhoRegional.getCodigo());
            UtilMB.getInstance().addSuccessDeleteMsg();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorDeleteMsg(e);
        }
        crud.setReadState();
    }

    public ConselhoRegional getConselhoRegional() {
        return conselhoRegional;
    }

    public void setConselhoRegional(ConselhoRegional conselhoRegional) {
        this.conselhoRegional = conselhoRegional;
    }

    public FilterControllerEntity<ConselhoRegional> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

}
