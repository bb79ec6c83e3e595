/*
 * Manages the single stored JasperReports layout of type HOLERITE, including downloading it.
 * create loads the current layout and handleFileUpload checks an uploaded file's extension and
 * size before keeping it in the view. save copies the kept file's content and name into the stored
 * layout or a new one, and remove deletes it. fileDownloadView streams the stored bytes back under
 * the stored name, so it needs a layout loaded or saved first.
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
public class LayoutHoleriteMB implements Serializable {

    private static final long serialVersionUID = 7245344212186464797L;

    @EJB
    private CadastroLayoutWebService cadastro;

    private UploadedFile uploadFile;
    private LayoutRelatorio layout;

    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    /**
     * Holds the content built by the last fileDownloadView call, exposed through getFileDownload.
     */
    private StreamedContent fileDownload;

    @PostConstruct
    public void create() {
        setLayout(cadastro.getLayout(CadastroLayoutWebService.TipoLayout.HOLERITE));
    }

    private SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public String getSendFileLabel() {
        // Shows whether the upload would create the layout or replace the one already stored.
        return getLayout() == null ? "Enviar arquivo" : "Enviar outro arquivo";
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public void handleFileUpload(FileUploadEvent event) {
        // FilenameUtils takes the text after the last dot, so "a.b.jrxml" passes and a name with
        // no dot gives an empty extension and fails.
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.HOLERITE.getLabel() + ": Tipo de arquivo inválido. Tipo permitido: jrxml");
        } else if ((event.getFile().getSize() / 1024) > 200) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.HOLERITE.getLabel() + ": Tamanho de arquivo inválido. Máximo permitido: 200KB");
        } else {
            setUploadFile(event.getFile());
            UtilMB.getInstance().addMessageInfo("Layout " + TipoLayout.HOLERITE.getLabel() + ": Layout enviado com sucesso");
        }
    }

    public void save() throws UnsupportedEncodingException {
        if (uploadFile != null) {
            // Fetches the stored record again so save updates it in place; a new one is built only
            // when none exists.
            layout = cadastro.getLayout(CadastroLayoutWebService.TipoLayout.HOLERITE);
            if (layout == null) {
                layout = getNewLayout();
            }
            layout.setLayout(getUploadFile().getContents());
            // The name is overwritten on every save, so a later download uses the most recently
            // uploaded file name.
            layout.setNome(uploadFile.getFileName());
            cadastro.save(layout);
            // Dropping the upload after saving stops the same file from being saved twice without
            // a new upload.
            uploadFile = null;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageWarning("Layout " + TipoLayout.HOLERITE.getLabel() + ": Selecione um Arquivo");
        }
    }

    public void remove() {
        // Deletes by type; local state is cleared to match, so the label changes and download has
        // nothing to send.
        cadastro.remove(CadastroLayoutWebService.TipoLayout.HOLERITE);
        layout = null;
        uploadFile = null;
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    public StreamedContent fileDownloadView() {
        // Needs layout to be non-null. A new stream is made on each call, so repeated downloads
        // each start from the first byte.
        InputStream stream = new ByteArrayInputStream(layout.getLayout());
        // The string "jrxml" is passed as the content type, with the stored name as the file name.
        fileDownload = new DefaultStreamedContent(stream, "jrxml", layout.getNome());
        return fileDownload;
    }

    /**
     * Called only from save after uploadFile was checked, since the initial name comes from the
     * upload; type 'L', padrao true and the engine label are fixed.
     */
    private LayoutRelatorio getNewLayout() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm(TipoLayout.HOLERITE.getId());
        result.setNome(uploadFile.getFileName());
        result.setObjrelatorio("JasperReports");
        result.setPadrao(true);
        result.setTipo('L');
        result.setUsuario(getSessionSipUserMB().getConnectedUser());
        return result;
    }

    public UploadedFile getUploadFile() {
        return uploadFile;
    }

    /**
     * Public, unlike the validated path in handleFileUpload, so a value set here skips the
     * extension and size checks.
     */
    public void setUploadFile(UploadedFile uploadFile) {
        this.uploadFile = uploadFile;
    }

    public LayoutRelatorio getLayout() {
        return layout;
    }

    public void setLayout(LayoutRelatorio layout) {
        this.layout = layout;
    }

    public StreamedContent getFileDownload() {
        return fileDownload;
    }

}
