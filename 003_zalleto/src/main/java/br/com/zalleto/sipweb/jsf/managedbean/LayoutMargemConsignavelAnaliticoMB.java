/*
 * Backs a view-scoped page that manages two uploadable JasperReports layouts for the analytic
 * consignable-margin report: the main one and the movements one, each with its own fields and
 * methods. On construction both stored layouts are read from the layout service. An upload handler
 * checks the chosen file and keeps it only in memory, and a separate save call writes its bytes
 * into the stored record or into a newly built one. Remove deletes the stored record and clears
 * both fields of that pair. The download methods stream the bytes of the record currently held,
 * and every action reports its outcome through UtilMB messages.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.FilenameUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.UploadedFile;

@ManagedBean
@ViewScoped
public class LayoutMargemConsignavelAnaliticoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Injected session bean, read only when a brand-new record is built so that the record can be
     * stamped with the connected user.
     */
    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    @EJB
    private CadastroLayoutWebService cadastro;
    /**
     * An upload that passed validation but is not yet saved; save and remove set it back to null,
     * so a later save needs a fresh upload.
     */
    private UploadedFile uploadFile;
    private UploadedFile uploadFileMovimentos;
    /**
     * The record as last read, saved or removed; null means nothing is stored, and the send-file
     * label shown on the page depends on that.
     */
    private LayoutRelatorio layout;
    private LayoutRelatorio layoutMovimentos;
    /**
     * The stream built by the most recent download call, shared by both download methods and
     * exposed through getFileDownload.
     */
    private StreamedContent fileDownload;

    /**
     * Runs after injection, so cadastro is ready; a null result for either type leaves that field
     * null.
     */
    @PostConstruct
    public void create() {
        this.setLayout(cadastro.getLayout(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO));
        this.setLayoutMovimentos(cadastro.getLayout(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS));
    }

    private SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public String getSendFileLabel() {
        return getLayout() == null ? "Enviar arquivo" : "Enviar outro arquivo";
    }

    public String getSendFileLabelMovimentos() {
        return getLayoutMovimentos() == null ? "Enviar arquivo" : "Enviar outro arquivo";
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public void handleFileUpload(FileUploadEvent event) {
        // The extension comparison is case-sensitive, so "relatorio.JRXML" is rejected, and so is
        // a name with no dot, whose extension comes back empty.
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO.getLabel() + ": Tipo de arquivo inválido. Tipo permitido: jrxml");
        } else if (event.getFile().getSize() / 1024 > 200) {
            // The size test above uses integer division, which truncates: 205,823 bytes gives 200
            // and passes, while 205,824 bytes gives 201 and ends up here.
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO.getLabel() + ": Tamanho de arquivo inválido. Máximo permitido: 200KB");
        } else {
            // Only held in memory; nothing reaches the service until save is called.
            this.setUploadFile(event.getFile());
            UtilMB.getInstance().addMessageInfo("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO.getLabel() + ": Layout enviado com sucesso");
        }
    }

    /**
     * Mirrors handleFileUpload with the movements fields and labels, so each layout's pending
     * upload is kept apart from the other's.
     */
    public void handleFileUploadMovimentos(FileUploadEvent event) {
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS.getLabel() + ": Tipo de arquivo inválido. Tipo permitido: jrxml");
        } else if (event.getFile().getSize() / 1024 > 200) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS.getLabel() + ": Tamanho de arquivo inválido. Máximo permitido: 200KB");
        } else {
            this.setUploadFileMovimentos(event.getFile());
            UtilMB.getInstance().addMessageInfo("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS.getLabel() + ": Layout enviado com sucesso");
        }
    }

    /**
     * Re-reads the stored record instead of trusting the field, then falls back to a new record
     * when none exists. An existing record keeps its name and other attributes, and only its bytes
     * are replaced by the upload.
     */
    public void save() throws UnsupportedEncodingException {
        if (this.uploadFile != null) {
            this.layout = cadastro.getLayout(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO);
            if (this.layout == null) {
                this.layout = this.getNewLayout();
            }
            this.layout.setLayout(this.getUploadFile().getContents());
            cadastro.save(this.layout);
            // Cleared after a successful save, so pressing save again without uploading gives the
            // "Selecione um arquivo" warning.
            this.uploadFile = null;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageWarning("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO.getLabel() + ": Selecione um arquivo");
        }
    }

    /**
     * Same flow as save, for the movements layout and its own pending upload.
     */
    public void saveMovimentos() throws UnsupportedEncodingException {
        if (this.uploadFileMovimentos != null) {
            this.layoutMovimentos = cadastro.getLayout(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS);
            if (this.layoutMovimentos == null) {
                this.layoutMovimentos = this.getNewLayoutMovimentos();
            }
            this.layoutMovimentos.setLayout(this.getUploadFileMovimentos().getContents());
            cadastro.save(this.layoutMovimentos);
            this.uploadFileMovimentos = null;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageWarning("Layout " + TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS.getLabel() + ": Selecione um arquivo");
        }
    }

    public void remove() {
        cadastro.remove(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO);
        // Nulling the record switches the label back to "Enviar arquivo".
        this.layout = null;
        this.uploadFile = null;
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public void removeMovimentos() {
        cadastro.remove(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS);
        this.layoutMovimentos = null;
        this.uploadFileMovimentos = null;
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public StreamedContent fileDownloadView() {
        // Wraps the bytes of the held record; the content type is the literal "jrxml" and the
        // download name comes from the record's nome.
        InputStream stream = new ByteArrayInputStream(this.layout.getLayout());
        fileDownload = new DefaultStreamedContent(stream, "jrxml", this.layout.getNome());
        return fileDownload;
    }

    public StreamedContent fileDownloadViewMovimentos() {
        InputStream stream = new ByteArrayInputStream(this.layoutMovimentos.getLayout());
        fileDownload = new DefaultStreamedContent(stream, "jrxml", this.layoutMovimentos.getNome());
        return fileDownload;
    }

    /**
     * Builds the record for a first save: current time, form id of the analytic type, the uploaded
     * file's name, "JasperReports" as report object, padrao true, tipo 'L' and the session user.
     * It reads uploadFile, so it must run while an upload is pending, as save ensures.
     */
    private LayoutRelatorio getNewLayout() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO.getId());
        result.setNome(this.uploadFile.getFileName());
        result.setObjrelatorio("JasperReports");
        result.setPadrao(true);
        result.setTipo('L');
        result.setUsuario(this.getSessionSipUserMB().getConnectedUser());
        return result;
    }

    /**
     * Movements counterpart of getNewLayout; it takes the form id and the file name from the
     * movements type and the movements upload.
     */
    private LayoutRelatorio getNewLayoutMovimentos() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm(TipoLayout.MARGEM_CONSIGNAVEL_ANALITICO_MOVIMENTOS.getId());
        result.setNome(this.uploadFileMovimentos.getFileName());
        result.setObjrelatorio("JasperReports");
        result.setPadrao(true);
        result.setTipo('L');
        result.setUsuario(this.getSessionSipUserMB().getConnectedUser());
        return result;
    }

    public LayoutRelatorio getLayout() {
        return layout;
    }

    public void setLayout(LayoutRelatorio layout) {
        this.layout = layout;
    }

    public UploadedFile getUploadFile() {
        return uploadFile;
    }

    private void setUploadFile(UploadedFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public UploadedFile getUploadFileMovimentos() {
        return uploadFileMovimentos;
    }

    public void setUploadFileMovimentos(UploadedFile uploadFileMovimentos) {
        this.uploadFileMovimentos = uploadFileMovimentos;
    }

    public LayoutRelatorio getLayoutMovimentos() {
        return layoutMovimentos;
    }

    public void setLayoutMovimentos(LayoutRelatorio layoutMovimentos) {
        this.layoutMovimentos = layoutMovimentos;
    }

    public StreamedContent getFileDownload() {
        return fileDownload;
    }
}
