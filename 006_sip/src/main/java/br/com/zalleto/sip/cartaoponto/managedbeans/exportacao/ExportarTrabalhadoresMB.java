/*
 * Lets the user upload an earlier workers file, optionally enter a pisCpf value, and download a
 * new workers file that the service builds for the selected entity. Between requests of the same
 * view, the upload is kept as a temporary file referenced by arquivoDeTrabalhadoresAnterior. That
 * file is deleted on the next upload or when the view bean is destroyed. Service errors and upload
 * I/O errors become page messages.
 */
package br.com.zalleto.sip.cartaoponto.managedbeans.exportacao;

import br.com.zalleto.sip.business.api.cartaoponto.exportacao.ExportadorDeTrabalhadoresService;
import br.com.zalleto.sip.business.util.exception.BusinessException;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commons.util.SIPUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

import javax.annotation.PreDestroy;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.FileUtils;
import org.omnifaces.util.Faces;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean(name = "expTrabalhadoresMB")
public class ExportarTrabalhadoresMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ExportadorDeTrabalhadoresService service;

    /**
     * Resolved once, when the bean is created. If the selected entity changes later within the
     * same view, this code is not updated.
     */
    @ManagedProperty("#{sipUserSessionMB.entidadeSelecionada.codigo}")
    private String entidadeCodigo;

    @ManagedProperty("#{messages}")
    private MessagesMB messages;

    private File arquivoDeTrabalhadoresAnterior;

    private String pisCpf;

    /**
     * arquivoDeTrabalhadoresAnterior is null until a file is uploaded and is passed on as it is. A
     * BusinessException becomes an error message on the page and no file is sent; an IOException
     * propagates to the caller.
     */
    public void onExportar() throws IOException {
        try {
            File arquivo = service.getArquivosDeTrabalhadores(entidadeCodigo, arquivoDeTrabalhadoresAnterior, getPisCpf());
            Faces.sendFile(arquivo, true);
        } catch (BusinessException e) {
            messages.addError(e);
        }
    }

    /**
     * The upload is copied to a temporary file because the uploaded content is only available
     * during this request; later uploads delete the previous file and replace its reference.
     */
    public void handleFileUpload(FileUploadEvent event) {
        try {
            UploadedFile uploadedFile = event.getFile();
            // deleteQuietly ignores null and deletion failures, so the first upload and an already
            // missing file need no special handling.
            FileUtils.deleteQuietly(arquivoDeTrabalhadoresAnterior);
            arquivoDeTrabalhadoresAnterior = SIPUtil.createTempFile(uploadedFile.getFileName());
            FileUtils.writeByteArrayToFile(arquivoDeTrabalhadoresAnterior, uploadedFile.getContents());
        } catch (IOException ioe) {
            messages.addError(ioe);
        }
    }

    /**
     * Bound to the end of the view scope, so the temporary copy is removed when the page's bean
     * goes away.
     */
    @PreDestroy
    public void removerArquivoTemporario() {
        FileUtils.deleteQuietly(arquivoDeTrabalhadoresAnterior);
        arquivoDeTrabalhadoresAnterior = null;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

	public void setPisCpf(String pisCpf) {
		this.pisCpf = pisCpf;
	}
	
	public String getPisCpf() {
		return pisCpf;
	}
}
