/*
 * Manages the PDF documents attached to the worker currently open in trabalhadorEditMB, adding and
 * removing entries directly in that worker's documentosApresentadosPdf list. A document is created
 * in three steps: onNovoDocumento builds a record linked to the worker and enters create state,
 * handleFileUpload attaches the uploaded file, and onSave adds the record once a file is present.
 * The worker is fetched once and cached until clearState. The two Boolean flags cache analysis
 * results, and analisarDocumentos resets them to null so they are recomputed on their next read.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentoApresentado;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosApresentados;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosApresentadosPdf;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;

@ManagedBean(name = TrabalhadorDocumentosApresentadosMB.MB_NAME)
@ViewScoped
public class TrabalhadorDocumentosApresentadosMB implements Serializable, CadastroTrabalhadorDetalheMB {

	private static final long serialVersionUID = 1L;

	public static final String MB_NAME = "trabalhadorDocumentosApresentadosMB";

	@EJB
	private CadastroTrabalhadorService service;

	private TrabalhadorDocumentosApresentados novo;

	private Crud crud = new Crud();

	@ManagedProperty("#{messages}")
	private MessagesMB messages;

	private List<TrabalhadorDocumentoApresentado> documentosDigitalizadosNaoMarcados;
	/**
	 * Null means not yet computed; onSave and onExcluirDocumentoApresentadoPdf reset both flags
	 * through analisarDocumentos when they change the list.
	 */
	private Boolean existemDocumentosDigitalizadosNaoMarcados = null;
	private Boolean existemDocumentosMarcadosNaoDigitalizados = null;

	private Trabalhador trabalhador;

	public void onSave() {
		// Without a file the warning is shown and crud is left unchanged, so the same record can
		// still receive an upload; on success the page returns to read state.
		if (novo.getArquivo() == null) {
			messages.addWarning("Validação", "Informe um arquivo");
		} else {
			getDocumentoApresentadoPdfList().add(novo);
			analisarDocumentos();
			crud.setReadState();
		}
	}

	public void clearState() {
		analisarDocumentos();
		trabalhador = null;
	}

	private Trabalhador getTrabalhador() {
		if (trabalhador == null) {
			// Obtendo a instância de trabalhadorEditMB
			CadastroTrabalhadorEditMB trabalhadorEdit = UtilMB.getInstance()
					.findViewManagedBean("trabalhadorEditMB");
			// Efetuando a concessao das informacoes para trabalhador cache
			trabalhador = trabalhadorEdit.getSelectedItem();
		}
		return trabalhador;
	}

	public List<TrabalhadorDocumentosApresentados> getDocumentoApresentadoPdfList() {
		return getTrabalhador().getDocumentosPessoais().getDocumentosApresentadosPdf();
	}

	public boolean isExistemDocumentosMarcadosNaoDigitalizados() {
		// A null flag, meaning not yet computed, reads as false.
		return existemDocumentosMarcadosNaoDigitalizados != null && existemDocumentosMarcadosNaoDigitalizados;
	}

	public boolean isExistemDocumentosDigitalizadosNaoMarcados() {
		// Computed once and cached until analisarDocumentos sets the flag back to null.
		if (existemDocumentosDigitalizadosNaoMarcados == null) {
			documentosDigitalizadosNaoMarcados = new ArrayList<>();
			// Itera entre todos os tipos de documentos digitalizados
			for (int i = 0; i < getDocumentoApresentadoPdfList().size(); i++) {
				TrabalhadorDocumentosApresentados apresentados = getDocumentoApresentadoPdfList().get(i);
			}

			existemDocumentosDigitalizadosNaoMarcados = documentosDigitalizadosNaoMarcados.size() > 0;
		}

		return existemDocumentosDigitalizadosNaoMarcados;
	}

	public void corrigirDocumentosDigitalizadosNaoMarcados() {
		analisarDocumentos();
	}

	private void analisarDocumentos() {
		existemDocumentosDigitalizadosNaoMarcados = null;
		existemDocumentosMarcadosNaoDigitalizados = null;
	}

	public void onCancel() {
		crud.setReadState();
	}

	/**
	 * Rows are matched by the hashCode value the view passes in, not by position. A matching item
	 * is removed from the worker's list and a success message is added for it.
	 */
	public void onExcluirDocumentoApresentadoPdf(int hashCode) {
		analisarDocumentos();
		for (int i = 0; i < getDocumentoApresentadoPdfList().size(); i++) {
			TrabalhadorDocumentosApresentados item = getDocumentoApresentadoPdfList().get(i);
			if (item.hashCode() == hashCode) {
				getDocumentoApresentadoPdfList().remove(item);
				messages.addSuccessRemove();
			}
		}
	}

	public void onNovoDocumento() {
		// Must run before handleFileUpload and onSave, since both dereference novo.
		novo = new TrabalhadorDocumentosApresentados();
		novo.setTrabalhador(getTrabalhador());
		crud.setCreateState();
	}

	public void handleFileUpload(FileUploadEvent event) {
		// Copies the uploaded file's name and bytes into a new PDF holder, replacing any file
		// attached earlier to novo.
		TrabalhadorDocumentosApresentadosPdf arquivo = new TrabalhadorDocumentosApresentadosPdf();
		arquivo.setNome(event.getFile().getFileName());
		arquivo.setPdf(event.getFile().getContents());
		novo.setArquivo(arquivo);
	}

	public void setMessages(MessagesMB messages) {
		this.messages = messages;
	}

	public TrabalhadorDocumentosApresentados getNovo() {
		return novo;
	}

	public void setNovo(TrabalhadorDocumentosApresentados novo) {
		this.novo = novo;
	}

	public Crud getCrud() {
		return crud;
	}

	public void setCrud(Crud crud) {
		this.crud = crud;
	}
}
