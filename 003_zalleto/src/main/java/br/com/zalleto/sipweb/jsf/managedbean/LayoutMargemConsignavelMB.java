/*
 * Backs a view-scoped page that manages the single stored JasperReports layout of the
 * consignable-margin report. On construction it loads the stored record, if any. The upload
 * handler validates a .jrxml file and only holds it, and save later copies its bytes into the
 * stored record or into a new one. Remove deletes the record and clears the pending upload, and
 * the download method streams the held record's bytes.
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
public class LayoutMargemConsignavelMB implements Serializable {

    private static final long serialVersionUID = 6999492321994103013L;

    @ManagedProperty(value = "#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    @EJB
    private CadastroLayoutWebService cadastro;
    /**
     * A validated upload waiting for save; both save and remove reset it to null.
     */
    private UploadedFile uploadFile;
    /**
     * The record as last read or saved; null means nothing is stored, which drives the send-file
     * label.
     */
    private LayoutRelatorio layout;
    private StreamedContent fileDownload;

    /**
     * Called once after injection; a missing layout leaves the field null.
     */
    @PostConstruct
    public void create() {
        this.setLayout(cadastro.getLayout(CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL));
    }

    private SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public String getSendFileLabel() {
        return getLayout() == null ? "Enviar arquivo" : "Enviar outro arquivo";
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public void handleFileUpload(FileUploadEvent event) {
        // The extension must be exactly lowercase "jrxml"; names such as "x.JRXML" or names with
        // no extension are rejected.
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL.getLabel() + ": Tipo de arquivo inválido. Tipo permitido: jrxml");
        } else if (event.getFile().getSize() / 1024 > 200) {
            // Because the size test truncates in integer division, files of up to 205,823 bytes
            // count as 200 KB and pass; only 205,824 bytes or more reach this branch.
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.MARGEM_CONSIGNAVEL.getLabel() + ": Tamanho de arquivo inválido. Máximo permitido: 200KB");
        } else {
            this.setUploadFile(event.getFile());
            UtilMB.getInstance().addMessageInfo("Layout " + CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL.getLabel() + ": Layout enviado com sucesso");
        }
    }

    /**
     * Reads the current record first, so a record stored since the page opened is updated rather
     * than duplicated. When it exists, only its bytes change and its stored name stays as it was.
     */
    public void save() throws UnsupportedEncodingException {
        if (this.uploadFile != null) {
            this.layout = cadastro.getLayout(CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL);
            if (this.layout == null) {
                this.layout = this.getNewLayout();
            }
            this.layout.setLayout(this.getUploadFile().getContents());
            cadastro.save(this.layout);
            this.uploadFile = null;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageWarning("Layout " + CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL.getLabel() + ": Selecione um arquivo");
        }
    }

    public void remove() {
        cadastro.remove(CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL);
        this.layout = null;
        this.uploadFile = null;
        // Both fields are already null here, so the page shows "Enviar arquivo" and has no pending
        // file.
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public StreamedContent fileDownloadView() {
        // Streams the held record's bytes, with "jrxml" as content type and the record's nome as
        // file name.
        InputStream stream = new ByteArrayInputStream(this.layout.getLayout());
        fileDownload = new DefaultStreamedContent(stream, "jrxml", this.layout.getNome());
        return fileDownload;
    }

    /**
     * Used only on a first save: it stamps the current time, the form id, the upload's file name,
     * padrao true, tipo 'L' and the connected user from the session bean, and it needs uploadFile
     * to be set.
     */
    private LayoutRelatorio getNewLayout() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm(CadastroLayoutWebService.TipoLayout.MARGEM_CONSIGNAVEL.getId());
        result.setNome(this.uploadFile.getFileName());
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

    public StreamedContent getFileDownload() {
        return fileDownload;
    }
}
