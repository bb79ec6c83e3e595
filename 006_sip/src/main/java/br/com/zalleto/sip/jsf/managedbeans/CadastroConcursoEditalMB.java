/*
 * Manages the editais of the contest open in concursoEditMB, with a Crud state separate from the
 * grid's. A row comes from getRowSelected or from onInsert, which takes a code from the service.
 * handleFileUpload holds an uploaded PDF in documentoDigitalPdf. onSave stores that PDF through
 * the document service, links its id to the edital and adds the edital to the contest object; it
 * does not call the contest service itself. onRemove, by contrast, deletes through the service at
 * once and then drops the edital from the contest.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoEdital;
import br.com.zalleto.sip.persistence.entity.ConcursoEditalTipo;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.model.UploadedFile;

@ManagedBean(name = "concursoEditalMB")
@ViewScoped
public class CadastroConcursoEditalMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private ConcursoEdital concursoEdital;

    private CadastroConcursoEditMB editMB;
    private Crud crudMB = new Crud();
    private ConcursoEditalTipo[] tipoEdital = ConcursoEditalTipo.values();
    /**
     * Pending PDF for the current edital; null means the edital's PDF link is left as it is.
     */
    private DocumentoDigitalPDF documentoDigitalPdf;

    public void onCancel() {
        concursoEdital = null;
        getCrudMB().setReadState();
        documentoDigitalPdf = null;
    }

    public void onEdit() {
        crudMB.setUpdateState();
        // Editing starts from the edital's existing PDF, so saving without a new upload passes
        // that PDF to the document service again.
        documentoDigitalPdf = concursoEdital.getDocumentoDigitalPdf();
    }

    public void onInsert() {
        concursoEdital = new ConcursoEdital();
        concursoEdital.setCodigo(concursoService.getIdForEdital());
        crudMB.setCreateState();
    }

    public void onSave() {
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        // The PDF must be stored first so its id is on the edital before the edital is added to
        // the contest.
        onSaveDocumentoDigitalPdf();
        editMB.getSelectedItem().addEdital(concursoEdital);
        // Clears the edital, the pending PDF and the state so the next insert or edit starts
        // fresh.
        onCancel();
    }

    public void onRemove() {
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        try {
            // If the service delete throws, the edital stays in the contest's list and the form
            // stays open with the error.
            concursoService.deleteEdital(concursoEdital.getCodigo());
            editMB.getSelectedItem().removeEdital(concursoEdital);
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onSaveDocumentoDigitalPdf() {
        if (documentoDigitalPdf != null) {
            // The instance returned by the service replaces the held one, and its id is the one
            // copied to the edital.
            setDocumentoDigitalPdf(documentoDigitalService.salvaDocumentoPdf(documentoDigitalPdf));
            concursoEdital.setDocumentoDigitalPDFCodigo(documentoDigitalPdf.getId());
        }
    }

    public void getRowSelected(SelectEvent eventSelected) {
        concursoEdital = (ConcursoEdital) eventSelected.getObject();
    }

    public void handleFileUpload(FileUploadEvent event) {
        UploadedFile uploadedFile = event.getFile();
        documentoDigitalPdf = new DocumentoDigitalPDF();
        // The whole uploaded file is kept as bytes in this view-scoped bean until save or cancel.
        documentoDigitalPdf.setPdf(uploadedFile.getContents());
        documentoDigitalPdf.setNomeArquivo(uploadedFile.getFileName());
    }

    public ConcursoEdital getConcursoEdital() {
        return concursoEdital;
    }

    public void setConcursoEdital(ConcursoEdital concursoEdital) {
        this.concursoEdital = concursoEdital;
    }

    public ConcursoEditalTipo[] getTipoEdital() {
        return tipoEdital;
    }

    public void setTipoEdital(ConcursoEditalTipo[] tipoEdital) {
        this.tipoEdital = tipoEdital;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }

}
