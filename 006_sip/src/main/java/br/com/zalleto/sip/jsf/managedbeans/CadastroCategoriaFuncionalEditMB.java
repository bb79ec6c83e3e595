/*
 * Backs the edit form of a functional category and its list of linked events. At construction it
 * finds the grid bean; in update mode it replaces the injected category with a copy reloaded by
 * its key. Events are linked through one pending entry: onIncluirEvento starts it, the event
 * autocomplete fills it, and onAddEvento appends it unless that event is already linked. onSave
 * passes the category and the grid's create flag to the service. Leaving the form drops this
 * bean's view-scope entry and sets the grid back to read mode.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.api.EventoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncional;
import br.com.zalleto.sip.persistence.entity.CategoriaFuncionalPK;
import br.com.zalleto.sip.persistence.entity.Evento;
import br.com.zalleto.sip.persistence.entity.EventosCategoriafuncional;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "categoriaFuncionalEditMB")
@ViewScoped
public class CadastroCategoriaFuncionalEditMB implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String MB_NAME = "categoriaFuncionalEditMB";

    /**
     * Null when no grid bean is found; isCreateState then reports create mode.
     */
    private CadastroCategoriaFuncionalGridMB categoriaFuncionalGridMB;

    /**
     * The event link being built in the add dialog; null when no dialog is open.
     */
    private EventosCategoriafuncional eventosCategoria;
    /**
     * Last autocomplete suggestions, kept for getEventoList.
     */
    private List<Evento> eventoList;

    @ManagedProperty("#{viewScope['CATEGORIAFUNCIONAL']}")
    private CategoriaFuncional categoriaFuncional;

    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @EJB
    private CadastroParametroService parametrosService;

    @EJB
    private EventoService eventoService;

    @PostConstruct
    private void init() {
        categoriaFuncionalGridMB = UtilMB.getInstance().findViewManagedBean(CadastroCategoriaFuncionalGridMB.MB_NAME);
        if (!isCreateState()) {
            // In update mode the injected category must be present with its key set; otherwise
            // this line throws and the bean is not created.
            CategoriaFuncionalPK pk = this.categoriaFuncional.getCategoriaFuncionalPK();
            categoriaFuncional = parametrosService.getCategoriaFuncionalFetched(pk);
        }
    }

    public void onCancel() {
        setReadState();
    }

    public List<Evento> onEventoCompleteMethod(String value) {

        // Suggestions are limited to the session's selected entity and matched against the typed
        // text.
        this.eventoList = eventoService.getEventosByCodigoNome(entidadeCodigo, value);
        return this.eventoList;
    }

    public void onSave() {
        try {
            // Any exception is caught and shown as a commit error, and the form stays open.
            parametrosService.saveCategoriaFuncional(categoriaFuncional, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onIncluirEvento() {
        // A fresh, empty link is created each time the add dialog opens, so a cancelled one is not
        // reused.
        eventosCategoria = new EventosCategoriafuncional();
    }

    public void onRemoveEvento() {
        // Removes whatever link is held in eventosCategoria, so the row to remove must have been
        // put there first.
        this.categoriaFuncional.removeEvento(eventosCategoria);
    }

    /**
     * Rejects an event already linked, comparing with equals on Evento; it assumes each linked
     * entry and the pending entry carry an event. An added entry closes the form; a refused one
     * keeps it open.
     */
    public void onAddEvento() {
        // A null event list skips the duplicate check and goes straight to adding.
        if (this.categoriaFuncional.getEventos() != null)
            for (EventosCategoriafuncional ec : this.categoriaFuncional.getEventos()) {
                if (ec.getEvento().equals(eventosCategoria.getEvento())) {
                    UtilMB.getInstance().addMessageError("Aten\u00e7\u00e2o", "Este evento j\u00e1 foi adicionado nesta categoria");
                    return;
                }
            }
        this.categoriaFuncional.addEvento(eventosCategoria);
        // Clearing the pending entry closes the dialog only on success.
        eventosCategoria = null;
    }

    public void onCancelEvento() {
        eventosCategoria = null;
    }

    /**
     * Called only after a save or a cancel.
     */
    private void setReadState() {
        ViewScopeUtils.removeAttribute(MB_NAME);
        if (categoriaFuncionalGridMB != null) {
            categoriaFuncionalGridMB.getCrud().setReadState();
        }
    }

    public boolean isCreateState() {
        if (categoriaFuncionalGridMB != null) {
            return CrudState.CREATE.equals(categoriaFuncionalGridMB.getCrud().getCrudState());
        } else {
            return true;
        }
    }

    public CategoriaFuncional getCategoriaFuncional() {
        if (categoriaFuncional == null) {
            categoriaFuncional = new CategoriaFuncional();
        }
        if (categoriaFuncional.getEventos() == null) {
            // Events load lazily by the category code, so the key must exist even on a blank
            // category. An empty result is kept; a null one makes the next call query again.
            categoriaFuncional.setEventos(parametrosService.getEventoByCategoriaFuncional(categoriaFuncional.getCategoriaFuncionalPK().getCodigo()));
        }
        return categoriaFuncional;
    }

    public void setCategoriaFuncional(CategoriaFuncional categoriaFuncional) {
        this.categoriaFuncional = categoriaFuncional;
    }

    public EventosCategoriafuncional getEventosCategoria() {
        return eventosCategoria;
    }

    public void setEventosCategoria(EventosCategoriafuncional eventosCategoria) {
        this.eventosCategoria = eventosCategoria;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public List<Evento> getEventoList() {
        return eventoList;
    }

}
