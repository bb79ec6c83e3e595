/*
 * Backs a view-scoped screen for SEFIP categories where records can only be altered; the add and
 * remove actions just post error messages. A category is picked through the autocomplete method or
 * through onFind, which fills the list with matches for one code or with every category.
 * onAlterCategoria shows the form only when a category is selected, and onSave persists it through
 * the parameter service and then resets the screen through onCancel. The selected category, the
 * result list and the renderedForms flag are the state the view binds to.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroParametroService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.persistence.entity.CategoriaSefip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean
@ViewScoped
public class CadastroCategoriaSefipMB implements Serializable {

    private static final long serialVersionUID = 1L;
    @EJB
    private CadastroParametroService parametrosService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    //GRID
    private CategoriaSefip categoriaSefip;

    private List<CategoriaSefip> categoriasSefipList = new ArrayList();
    /**
     * Controls whether the edit form is shown; it starts hidden, onAlterCategoria sets it true and
     * onCancel sets it false.
     */
    private Boolean renderedForms = false;

    public void onSave() {
        try {
            parametrosService.saveCategoriaSefip(categoriaSefip);
            // onCancel runs only after a successful save, so after a BusinessException the form
            // stays open with the user's entries and selection intact.
            onCancel();
            messages.addSuccessSave();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onRemove() {
        messages.addError("Excluir", "Não é permitido Exclusão, somente Alteração.");
    }

    public void onAddCategoria() {
        messages.addError("Incluir", "Não é possível criar um novo registro, apenas atualizações são permitidas");
    }

    public void onAlterCategoria() {
        if (categoriaSefip != null) {
            setRenderedForms(true);
        } else {
            // With nothing selected, the result list is cleared before the error is posted, so a
            // new search is needed to refill it.
            categoriasSefipList = null;
            messages.addError("Alterar", "Selecione um registro para alteração.");
        }
    }

    public void onCancel() {
        categoriaSefip = null;
        categoriasSefipList = null;
        setRenderedForms(Boolean.FALSE);
    }

    public List<CategoriaSefip> onFindCategoriaCompleteMethod(String value) {
        // The matches are stored in the shared list as well as returned, so the last autocomplete
        // query replaces whatever onFind loaded.
        categoriasSefipList = parametrosService.getCategoriaSefips(value);
        return categoriasSefipList;
    }

    public void onFind() {
        // A selected category narrows the search to its code; with no selection, all categories
        // are loaded.
        if (categoriaSefip != null) {
            categoriasSefipList = parametrosService.findCategoriaSefip(categoriaSefip.getCodigo());
        } else {
            categoriasSefipList = parametrosService.findAllCategoriasSefip();
        }
    }

    public CategoriaSefip getCategoriaSefip() {
        return categoriaSefip;
    }

    public void setCategoriaSefip(CategoriaSefip categoriaSefip) {
        this.categoriaSefip = categoriaSefip;
    }

    public List<CategoriaSefip> getCategoriasSefipList() {
        return categoriasSefipList;
    }

    public void setCategoriasSefipList(List<CategoriaSefip> categoriasSefipList) {
        this.categoriasSefipList = categoriasSefipList;
    }

    public Boolean getRenderedForms() {
        return renderedForms;
    }

    public void setRenderedForms(Boolean renderedForms) {
        this.renderedForms = renderedForms;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
