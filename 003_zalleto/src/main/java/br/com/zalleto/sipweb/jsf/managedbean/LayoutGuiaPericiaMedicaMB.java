/*
 * Manages the single stored JasperReports layout of type GUIA_PERICIA_MEDICA. create loads the
 * current layout, handleFileUpload validates an upload and keeps it in the view, save writes the
 * kept file into the stored layout or into a new one, and remove deletes it. The upload and the
 * loaded layout are view state, so both save and remove clear uploadFile.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;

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
import org.primefaces.model.UploadedFile;

@ManagedBean
@ViewScoped
public class LayoutGuiaPericiaMedicaMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private CadastroLayoutWebService cadastro;

    private UploadedFile uploadFile;
    private LayoutRelatorio layout;

    /**
     * Used only to record the connected user on a newly created layout.
     */
    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB sessionSipUserMB;

    @PostConstruct
    public void create() {
        setLayout(cadastro.getLayout((CadastroLayoutWebService.TipoLayout.GUIA_PERICIA_MEDICA)));
    }

    private SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

    public String getSendFileLabel() {
        // The button text depends on whether a layout was found or saved in this view.
        return getLayout() == null ? "Enviar Arquivo" : "Enviar Outro Arquivo";
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public void handleFileUpload(FileUploadEvent event) {
        // The comparison is exact, so a file named with an upper-case extension such as .JRXML is
        // rejected.
        if (!"jrxml".equals(FilenameUtils.getExtension(event.getFile().getFileName()))) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.GUIA_PERICIA_MEDICA.getLabel() + ": Tipo de arquivo inválido. Tipo permitido: jrxml");
        } else if ((event.getFile().getSize() / 1024) > 200) {
            UtilMB.getInstance().addMessageError("Layout " + TipoLayout.GUIA_PERICIA_MEDICA.getLabel() + ": Tamanho de arquivo inválido. Máximo permitido: 200KB");
        } else {
            // The file is only held here; nothing is stored until save runs.
            setUploadFile(event.getFile());
            UtilMB.getInstance().addMessageInfo("Layout " + TipoLayout.GUIA_PERICIA_MEDICA.getLabel() + ": Layout enviado com sucesso");
        }
    }

    public void save() throws UnsupportedEncodingException {
        if (uploadFile != null) {
            // Re-reads the stored layout so an existing record is updated rather than a second one
            // created; for an existing record only the content changes and its name stays.
            layout = cadastro.getLayout(CadastroLayoutWebService.TipoLayout.GUIA_PERICIA_MEDICA);
            if (layout == null) {
                layout = getNewLayout();
            }
            layout.setLayout(getUploadFile().getContents());
            cadastro.save(layout);
            // Clearing the upload means the next save needs a new upload.
            uploadFile = null;
            UtilMB.getInstance().addSuccessCommitMsg();
        } else {
            UtilMB.getInstance().addMessageWarning("Layout " + TipoLayout.GUIA_PERICIA_MEDICA.getLabel() + ": Selecione um arquivo");
        }
    }
    
    public void remove() {
        // Deletes by layout type; layout and upload are cleared so the label and view no longer
        // show a stored layout.
        cadastro.remove(TipoLayout.GUIA_PERICIA_MEDICA);
        layout = null;
        uploadFile = null;
        UtilMB.getInstance().addSuccessDeleteMsg();
    }

    /**
     * Only reached from save, where uploadFile is non-null, which the name taken from the upload
     * relies on.
     */
    private LayoutRelatorio getNewLayout() {
        LayoutRelatorio result = new LayoutRelatorio();
        result.setDatahora(Calendar.getInstance().getTime());
        result.setForm(TipoLayout.GUIA_PERICIA_MEDICA.getId());
        result.setNome(uploadFile.getFileName());
        result.setObjrelatorio("JasperReports");
        result.setPadrao(true);
        result.setTipo('L');
        result.setUsuario(getSessionSipUserMB().getConnectedUser());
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
}
