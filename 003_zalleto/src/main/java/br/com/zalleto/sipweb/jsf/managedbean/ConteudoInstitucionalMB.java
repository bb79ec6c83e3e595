/*
 * Lets a user attach an uploaded file to a SipwebInstitucional record, save or remove that record
 * through CadastroSipwebInstitucionalService, and keep a view-scoped list of records in step with
 * those changes. handleFileUpload only holds the upload. create then copies its bytes, content
 * type and extension into selectedItem, saves it, appends it to the list and resets both
 * selectedItem and the upload. An upload must therefore come before create, and after each
 * successful create or delete AppMB is asked to refresh its institutional content.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.SipwebInstitucional;
import br.com.zalleto.sipweb.api.CadastroSipwebInstitucionalService;

import java.io.Serializable;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.apache.commons.io.FilenameUtils;
import org.primefaces.event.FileUploadEvent;
import org.primefaces.model.UploadedFile;

@ManagedBean
@ViewScoped
public class ConteudoInstitucionalMB implements Serializable {

	private static final long serialVersionUID = -1321944770119113806L;

	private SipwebInstitucional selectedItem = new SipwebInstitucional();
	private List<SipwebInstitucional> items;

	@EJB
	private CadastroSipwebInstitucionalService cadastro;
    private UploadedFile uploadFile;

	@ManagedProperty("#{appMB}")
	private AppMB app;

	public void setApp(AppMB app) {
		this.app = app;
	}

	public void handleFileUpload(FileUploadEvent event) {
		setUploadFile(event.getFile());

		// A description typed before the upload is kept; only a missing one falls back to the
		// uploaded file name.
		if (selectedItem.getDescricao() == null) {
			selectedItem.setDescricao(event.getFile().getFileName());
		}

      UtilMB.getInstance().addMessageInfo("Clique em Incluir para Finalizar o Processo");
    }

    private void setUploadFile(UploadedFile uploadFile) {
		this.uploadFile = uploadFile;
	}

	public void create() {

		if (selectedItem == null) {
			UtilMB.getInstance().addMessageError("Selecione um Item");

		} else if (uploadFile == null) {
			UtilMB.getInstance().addMessageError("Selecione um Arquivo");

		} else {

			selectedItem.setPdf(uploadFile.getContents());
			selectedItem.setContentType(uploadFile.getContentType());
			// FilenameUtils.getExtension returns the text after the last dot, so "manual.pdf"
			// gives "pdf", and an empty string when the name has no dot.
			selectedItem.setFileExtention(FilenameUtils.getExtension(uploadFile.getFileName()));

			cadastro.save(selectedItem);
			getItems().add(selectedItem);
			// A fresh instance and a null upload mean the next create is refused until a new file
			// is uploaded.
			selectedItem = new SipwebInstitucional();
			uploadFile = null;

			app.updateConteudoInstitucional();

			UtilMB.getInstance().addSuccessCommitMsg();
		}
	}

	public void delete() {
		if (selectedItem == null) {
			UtilMB.getInstance().addMessageError("Selecione um Item");

		} else {

			cadastro.delete(selectedItem);
			getItems().remove(selectedItem);
			selectedItem = new SipwebInstitucional();
			app.updateConteudoInstitucional();
			UtilMB.getInstance().addSuccessDeleteMsg();
		}
	}

	public SipwebInstitucional getSelectedItem() {
		return selectedItem;
	}

	public void setSelectedItem(SipwebInstitucional selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * The list loads lazily: the service is queried only while items is null, and later calls
	 * reuse the cached list that create and delete edit in place.
	 */
	public List<SipwebInstitucional> getItems() {
		if (items == null) {
			items = cadastro.getItems();
		}
		return items;
	}

	public void setItems(List<SipwebInstitucional> items) {
		this.items = items;
	}

}
