/*
 * Manages the one report layout stored under the AGENDAMENTO_PERICIA type. The current layout is
 * loaded on creation and the upload listener only keeps the chosen file. Saving writes that file's
 * bytes into the existing layout, or into a new one with fixed defaults, and removal deletes it by
 * type. getLayoutJrxml streams the stored bytes back for download, and the uploading user comes
 * from the session bean.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.LayoutRelatorio;
import br.com.zalleto.sip.persistence.entity.Usuario;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService;
import br.com.zalleto.sipweb.api.CadastroLayoutWebService.TipoLayout;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Date;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;
import org.primefaces.model.UploadedFile;

@ManagedBean
@ViewScoped
public class PericiaMedicaConfiguracaoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    private UploadedFile file;

    private LayoutRelatorio layout;

    /**
     * Session user injected from sessionSipUserMB, recorded as author on each save.
     */
    @ManagedProperty(value = "#{sessionSipUserMB.connectedUser}")
    private Usuario usuario;

    @EJB
    private CadastroLayoutWebService cadastroLayoutWebService;

    @PostConstruct
    private void init() {
        // May be null when nothing is stored yet; save and remove both handle that case.
        layout = cadastroLayoutWebService.getLayout(TipoLayout.AGENDAMENTO_PERICIA);
    }
    
    

    /**
     * Needs an uploaded file. When no layout exists, one is created with fixed form, engine,
     * non-default flag and type 'L'. Timestamp, user, name and bytes are overwritten on every
     * save, and the file is then dropped, so the next save requires a new upload.
     */
    public void onSalvarConfiguracoes() {
        if (file != null) {
            if (layout == null) {
                layout = new LayoutRelatorio();
                layout.setForm(TipoLayout.AGENDAMENTO_PERICIA.getId());
                layout.setObjrelatorio("JasperReports");
                layout.setPadrao(false);
                layout.setTipo('L');
            }

            layout.setDatahora(new Date());
            layout.setUsuario(usuario);
            layout.setNome(file.getFileName());
            layout.setLayout(file.getContents());

            cadastroLayoutWebService.save(layout);
            this.file = null;
        } else {
            UtilMB.getInstance().addMessageError("Selecione um arquivo para salvar");
        }
    }
    
    /**
     * Removes by layout type rather than by entity, then clears the local layout and file so the
     * page shows none.
     */
    public void onRemoverLayoutAtual(){
        if(layout != null){
            cadastroLayoutWebService.remove(TipoLayout.AGENDAMENTO_PERICIA);
            layout = null;
            file = null;
            UtilMB.getInstance().addSuccessDeleteMsg();
        } else {
            UtilMB.getInstance().addMessageError("Não existe algum Layout para ser removido");
        }
    }

    /**
     * Needs a loaded layout; it serves the stored bytes under the stored file name with the
     * "text/jrxml" content type.
     */
    public StreamedContent getLayoutJrxml() {
        return new DefaultStreamedContent(new ByteArrayInputStream(layout.getLayout()), "text/jrxml", layout.getNome());
    }

    /**
     * Only keeps the uploaded file; nothing is stored until onSalvarConfiguracoes runs.
     */
    public void onFileUploadListener(FileUploadEvent event) {
        file = event.getFile();
    }

    public void setUsuario(Usuario usuario) {
        this.usuario = usuario;
    }

    public UploadedFile getFile() {
        return file;
    }

    public void setFile(UploadedFile file) {
        this.file = file;
    }

    public LayoutRelatorio getLayout() {
        return layout;
    }
    
    
}
