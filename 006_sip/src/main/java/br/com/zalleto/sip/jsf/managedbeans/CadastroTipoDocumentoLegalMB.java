/*
 * Backs the view for legal document types, with a filter controller for the list and a Crud object
 * whose state tells create from update. The view selects a row, or onInsert makes a new one.
 * onSave passes that row, the user space, the create flag and a request flag to the document
 * service. A plain business error becomes a message, while an Audesp-specific error instead marks
 * the request as failed and opens a dialog on the client.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.UserSpace;
import br.com.zalleto.sip.business.util.exception.AudespBusinessExceptionRollbackEJB;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;

import java.io.Serializable;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.omnifaces.util.Faces;
import org.primefaces.context.RequestContext;

@ViewScoped
@ManagedBean(name = "cadTipoDocumentoLegalMB")
public class CadastroTipoDocumentoLegalMB implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * Request parameter name read in onSave; the view gets it from
     * getOverrideAudespValidationParam, so both sides use the same string.
     */
    private static final String OVERRIDE_AUDESP_VALIDATION_PARAM = "overrideAudespValidation";

    private Crud crud;
    private TipoDocumentoLegal selectedItem;
    private FilterController<TipoDocumentoLegal> controller;

    @ManagedProperty(value = "#{sipUserSessionMB}")
    private UserSpace userSpace;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    @EJB
    private FilterService filterService;
    
    @EJB
    private CadastroDocumentoService documentoLegalService;

    public CadastroTipoDocumentoLegalMB() {
        crud = new Crud();
    }

    @PostConstruct
    private void init() {
        try {
            // A failure here is printed and shown to the user as a global error; getController
            // then returns null for the rest of the view.
            controller = new FilterControllerEntity<>(TipoDocumentoLegal.class, filterService);
        } catch (Exception e) {
            e.printStackTrace();
            messages.addError(e);
        }
    }

    public void onInsert() {
        setSelectedItem(new TipoDocumentoLegal());
        crud.setCreateState();
    }


    public void onEdit() {
        // Edit and remove check for a selection first and report a missing entity instead of
        // acting on null.
        if (selectedItem != null) {
            crud.setUpdateState();
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() { 
        if(selectedItem != null){
            documentoLegalService.delete(selectedItem);
            messages.addSuccessRemove();
        }else{
            messages.addErrorNoEntity();
        }
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onSave() {
        try {
            // Boolean.valueOf gives true only for a case-insensitive "true"; an absent or other
            // value gives false, so the override is on only when the request carries "true".
            final Boolean overrideAudespValidation = Boolean.valueOf(Faces.getRequestParameter(OVERRIDE_AUDESP_VALIDATION_PARAM));
            documentoLegalService.saveTipoDocumentoLegal(selectedItem, userSpace, crud.isCreate(), overrideAudespValidation);
            messages.addSuccessSave();
            // Only a successful save returns the Crud to read state; on a caught error the form
            // stays in create or update mode for another try.
            crud.setReadState();
        } catch (BusinessException ex) {
            // The subclass is checked first because it is itself a BusinessException and would
            // otherwise be shown as an ordinary error.
            if (ex instanceof AudespBusinessExceptionRollbackEJB) {
                final RequestContext currentInstance = RequestContext.getCurrentInstance();
                // The callback parameter lets client-side code treat the request as failed, and
                // the script opens the dialog registered under the widget name audesp.
                currentInstance.addCallbackParam("validationFailed", true);
                currentInstance.execute("PF('audesp').show();");
            } else {
                messages.addError(ex);
            }
        }
    }

    public void onCancel() {
        crud.setReadState();
    }

    public FilterController<TipoDocumentoLegal> getController() {
        return controller;
    }

    public Crud getCrud() {
        return crud;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSpace(UserSpace userSpace) {
        this.userSpace = userSpace;
    }

    public String getOverrideAudespValidationParam() {
        return OVERRIDE_AUDESP_VALIDATION_PARAM;
    }

    public TipoDocumentoLegal getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(TipoDocumentoLegal selectedItem) {
        this.selectedItem = selectedItem;
    }
}
