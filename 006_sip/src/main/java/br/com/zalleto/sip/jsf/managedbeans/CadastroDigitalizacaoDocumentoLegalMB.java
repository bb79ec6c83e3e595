/*
 * Manages digitized legal documents for the session's selected entity in one view-scoped bean that
 * serves as both grid and form. init builds the filter controller on 'entidadeCodigo' and loads,
 * for the form, the lists of legal document types, publication vehicles and publication places.
 * selectedItem is the document every action works on, and the Crud object tracks read, create or
 * update state as onInsert, onEdit, onSave and onCancel move between them. An uploaded PDF is
 * attached to selectedItem in memory and reaches the service only when onSave passes the document
 * on.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.filter.controller.FilterController;
import br.com.zalleto.filter.controller.FilterControllerEntity;
import br.com.zalleto.filter.model.DefaultParam;
import br.com.zalleto.filter.service.FilterService;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroPublicacaoService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.LocalPublicacao;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.entity.VeiculoPublicacao;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean
public class CadastroDigitalizacaoDocumentoLegalMB implements Serializable {

    private static final long serialVersionUID = 1L;
    private Crud crud = new Crud();
    private DocumentoDigital selectedItem;
    private FilterController<DocumentoDigital> controller;

    /**
     * These three lists are loaded once in init and are not refreshed for the life of the view.
     */
    private List<TipoDocumentoLegal> tipoLegalList;
    private List<VeiculoPublicacao> veiculoPublicacaoList;
    private List<LocalPublicacao> localPublicacaoList;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    @ManagedProperty("#{sipUserSessionMB}")
    private SipUserSessionMB userSession;

    @EJB
    private FilterService filterService;
    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;
    @EJB
    private CadastroPublicacaoService publicacaoService;
    @EJB
    private CadastroDocumentoService documentoLegalService;

    @PostConstruct
    private void init() {
        try {
            // The entity code is read from the session bean at this point. The lists load in order
            // after the controller, so a failure leaves the later ones null and reports the error
            // through messages.
            controller = new FilterControllerEntity(DocumentoDigital.class, filterService, null, null,
                    new DefaultParam.Builder("entidadeCodigo", userSession.getEntidadeSelecionada().getCodigo()).build());

            setTipoLegalList(documentoLegalService.getAllTipoDocumentoLegal());
            setVeiculoPublicacaoList(publicacaoService.findAll());
            setLocalPublicacaoList(publicacaoService.getAllLocalPublicacao());
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onInsert() {
        setSelectedItem(new DocumentoDigital());
        crud.setCreateState();
    }

    public void onEdit() {
        // Without a selection the state stays unchanged and only an error is shown.
        if (selectedItem != null) {
            crud.setUpdateState();
            // The grid's row is replaced by the instance getDocumentoDigitalFetched returns. That
            // instance is what the form edits and what onSave stores.
            selectedItem = documentoDigitalService.getDocumentoDigitalFetched(selectedItem);
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onRemove() {
        if (selectedItem != null) {
            try {
                // Only a BusinessException is caught. The selection is left pointing at the
                // removed document until onClear or a new selection.
                documentoDigitalService.deletarDocumentoDigital(selectedItem.getId());
                messages.addSuccessRemove();
            } catch (BusinessException e) {
                messages.addError(e);
            }
        } else {
            messages.addErrorNoEntity();
        }
    }

    public void onSave() {
        try {
            // The entity code is stamped only on new documents. An update keeps whatever code the
            // document already carries.
            if (crud.isCreate()) {
                selectedItem.setEntidadeCodigo(userSession.getEntidadeSelecionada().getCodigo());
            }
            documentoDigitalService.saveDocumentoDigital(selectedItem);
            messages.addSuccessSave();
            // Read state is reached only after a successful save. On a BusinessException the state
            // stays create or update, so the form stays open with the message.
            crud.setReadState();
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    public void onClear() {
        selectedItem = null;
    }

    public void onCancel() {
        // Nothing is reverted. Changes already bound into selectedItem stay on that object, and an
        // uploaded PDF stays attached to it.
        crud.setReadState();
    }

    public void handleFileUpload(FileUploadEvent event) {
        UploadedFile uploadedFile = event.getFile();
        // Each upload replaces the whole PDF holder with a new one, so only the last uploaded
        // file's bytes and name are kept.
        selectedItem.setDocumentoDigitalPdf(new DocumentoDigitalPDF());
        selectedItem.getDocumentoDigitalPdf().setPdf(uploadedFile.getContents());
        selectedItem.getDocumentoDigitalPdf().setNomeArquivo(uploadedFile.getFileName());
    }

    public DocumentoDigital getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(DocumentoDigital selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setUserSession(SipUserSessionMB userSession) {
        this.userSession = userSession;
    }

    public Crud getCrud() {
        return crud;
    }

    public FilterController<DocumentoDigital> getController() {
        return controller;
    }

    public List<TipoDocumentoLegal> getTipoLegalList() {
        return tipoLegalList;
    }

    public void setTipoLegalList(List<TipoDocumentoLegal> tipoLegalList) {
        this.tipoLegalList = tipoLegalList;
    }

    public List<VeiculoPublicacao> getVeiculoPublicacaoList() {
        return veiculoPublicacaoList;
    }

    public void setVeiculoPublicacaoList(List<VeiculoPublicacao> veiculoPublicacaoList) {
        this.veiculoPublicacaoList = veiculoPublicacaoList;
    }

    public List<LocalPublicacao> getLocalPublicacaoList() {
        return localPublicacaoList;
    }

    public void setLocalPublicacaoList(List<LocalPublicacao> localPublicacaoList) {
        this.localPublicacaoList = localPublicacaoList;
    }
}
