/*
 * Backs a view-scoped grid of document types. A filter controller built at startup supplies the
 * listed rows, and the view puts the chosen row into selectedItem. The insert, edit and remove
 * actions move a shared Crud object between its create, update and read states. Removal goes
 * through the document service by the row's code. Errors from startup or removal are shown through
 * the injected messages bean rather than thrown.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.TipoDocumento;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = CadastroTipoDocumentoGridMB.MB_NAME)
@ViewScoped
public class CadastroTipoDocumentoGridMB implements Serializable {

    private static final long serialVersionUID = 1L;

    static final String MB_NAME = "tipoDocumentoGridMB";

    private TipoDocumento selectedItem;

    private FilterControllerEntity<TipoDocumento> filterController;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private FilterService filterService;

    @EJB
    private CadastroDocumentoService documentoService;

    private Crud crud;

    public CadastroTipoDocumentoGridMB() {
        // Built in the constructor so getCrud never returns null, even before init runs.
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // If building the controller fails, the error is shown and getFilterController returns
            // null for this view.
            filterController = new FilterControllerEntity<>(TipoDocumento.class, filterService);
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onInsert() {
        // A fresh entity replaces any row picked in the grid before the create state is set.
        selectedItem = new TipoDocumento();
        crud.setCreateState();
    }

    public void onEdit() {
        crud.setUpdateState();
    }

    public void onRemove() {
        try {
            // With no row selected, getCodigo throws; the catch shows it as an error and the Crud
            // state stays as it was.
            documentoService.deleteTipoDocumento(selectedItem.getCodigo());
            messages.addSuccessRemove();
            crud.setReadState();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onClear() {
        selectedItem = null;
    }

    public TipoDocumento getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TipoDocumento tipoDocumento) {
        this.selectedItem = tipoDocumento;
    }

    public FilterControllerEntity<TipoDocumento> getFilterController() {
        return filterController;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

}
