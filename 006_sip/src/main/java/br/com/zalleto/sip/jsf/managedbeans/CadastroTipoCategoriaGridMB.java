/*
 * Backs the list of SiopeTipoCategoria records, with a filter controller, the selected record and
 * a Crud state shared with the edit bean. onInsert puts an empty record, with a null code, in
 * selectedItem and switches to create state; the edit bean then assigns the code. onEdit and
 * onRemove require a selection and otherwise post a no-entity message.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroSiopeService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.SiopeLocalExercicio;
import br.com.zalleto.sip.persistence.entity.SiopeTipoCategoria;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroTipoCategoriaGridMB.MB_NAME)
public class CadastroTipoCategoriaGridMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public final static String MB_NAME = "cadastroTipoCategoriaGridMB";

    /**
     * The setter lets the Crud object be replaced. The edit bean reaches it through getCrud on
     * each use, so it always sees the current object.
     */
    private Crud crud = new Crud();
    private FilterControllerEntity<SiopeLocalExercicio> controller;
    private SiopeTipoCategoria selectedItem;
    @EJB
    private CadastroSiopeService service;
    @EJB
    private FilterService filterService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    @PostConstruct
    private void init() {
        try {
            controller = new FilterControllerEntity(SiopeTipoCategoria.class, filterService);
        } catch (Exception e) {
            // A setup failure becomes a page message and leaves controller null.
            UtilMB.getInstance().addMessageError(e.getMessage(), null);
        }
    }

    public void onInsert() {
        crud.setCreateState();
        // The edit bean takes this empty record as its selected item, and its null code is what
        // triggers code generation there.
        selectedItem = new SiopeTipoCategoria();
    }

    public void onEdit() {
        if (selectedItem != null) {
            // Only the state changes here; the edit bean reads the selected record itself.
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (selectedItem != null) {
            try {
                // Deletes the selected record. Unlike insert and edit, this path leaves the Crud
                // state unchanged.
                service.deletarTipoCategoria(selectedItem);
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        // Only the selection is cleared; the Crud state is left as it is.
        selectedItem = null;

    }

    public Crud getCrud() {
        return crud;
    }

    public void setCrud(Crud crud) {
        this.crud = crud;
    }

    public FilterControllerEntity<SiopeLocalExercicio> getController() {
        return controller;
    }

    public SiopeTipoCategoria getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SiopeTipoCategoria selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }
}
