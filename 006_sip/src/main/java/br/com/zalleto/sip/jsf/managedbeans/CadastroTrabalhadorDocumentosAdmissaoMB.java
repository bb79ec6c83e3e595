/*
 * Manages a worker's admission documents as an in-memory list, each tied to a digital document
 * found through an autocomplete search. The worker comes lazily from the edit bean and the list
 * lazily from the service. Insert creates a document initialised with the worker's entity and
 * registration. Save requires a digital document id before it adds or replaces the entry. Remove
 * detaches the entry, and both save and remove write the whole list back onto the worker.
 * Persistence is left to the edit bean's save, and clearState resets the cached worker, list and
 * row.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.DocumentoAdmissao;
import br.com.zalleto.sip.persistence.entity.DocumentoDigital;
import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.SelectEvent;

@ManagedBean(name = "trabalhadorDocumentosAdmissaoMB")
@ViewScoped
public class CadastroTrabalhadorDocumentosAdmissaoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorDocumentosAdmissaoMB";
    @EJB
    private CadastroTrabalhadorService service;
    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    /**
     * The row being inserted, edited or removed; onCancel sets it to null, so after a save or
     * remove no row stays selected.
     */
    private DocumentoAdmissao documentoAdmissao;
    private Crud crudMB;
    private Trabalhador trabalhador;
    private List<DocumentoAdmissao> list;
    /**
     * Starts empty so the getter never returns null before the first search.
     */
    private List<DocumentoDigital> documentoDigitalList = new ArrayList<>();

    public CadastroTrabalhadorDocumentosAdmissaoMB() {
        crudMB = new Crud();
    }

    public void onInsert() {
        this.documentoAdmissao = new DocumentoAdmissao();
        // The new document takes the entity and registration from the worker's key, which ties it
        // to this worker.
        this.documentoAdmissao = DocumentoAdmissao.createInitialized(this.getTrabalhador().getTrabalhadorPK().getEntidade(),
                this.getTrabalhador().getTrabalhadorPK().getRegistro());
        crudMB.setCreateState();
    }

    public void onRemove() {

        try {
            // Removes the first element equal to the selected document, then detaches it and
            // writes the shortened list back onto the worker.
            this.getList().remove(this.documentoAdmissao);
            this.documentoAdmissao.setTrabalhador(null);
            this.getTrabalhador().setDocumentosAdmissao(getList());
            this.onCancel();
            messages.addSuccessRemove();
        } catch (Exception e) {
            // Any exception during removal is reported as an error message instead of propagating
            // to the page.
            messages.addError(e);
        }
    }

    public void onCancel() {
        documentoAdmissao = null;
        this.getCrudMB().setReadState();

    }

    public void getRowSelected(SelectEvent eventSelected) {
        this.documentoAdmissao = (DocumentoAdmissao) eventSelected.getObject();
    }

    public void onSave() {
        // Without a digital document the save is refused and onCancel is not called, so the dialog
        // keeps its create or update state and the current row.
        if (this.documentoAdmissao.getDocumentoDigitalId() == null) {
            messages.addError("Usuário: ", "Informe um documento digital.");
        } else {
            // Replacement by remove and add moves an edited document to the end of the list; a new
            // one is appended.
            if (this.getList().contains(this.documentoAdmissao)) {
                this.getList().remove(this.documentoAdmissao);
                this.getList().add(this.documentoAdmissao);
            } else {
                this.getList().add(this.documentoAdmissao);
            }
            this.getTrabalhador().setDocumentosAdmissao(this.getList());
            this.onCancel();
        }
    }

    public List<DocumentoDigital> onFindDocumentoDigital(final String codigoOrNome) {
        // The result is kept so getDocumentoDigitalList returns the latest search.
        documentoDigitalList = documentoDigitalService.getDocumentoDigitalByNumeroTipoLegal(codigoOrNome);
        return documentoDigitalList;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public DocumentoAdmissao getDocumentoAdmissao() {
        return documentoAdmissao;
    }

    public void setDocumentoAdmissao(DocumentoAdmissao documentoAdmissao) {
        this.documentoAdmissao = documentoAdmissao;
    }

    public Trabalhador getTrabalhador() {
        if (trabalhador == null) {
            final CadastroTrabalhadorEditMB editMB = UtilMB.getInstance()
                    .findViewManagedBean(CadastroTrabalhadorEditMB.MB_NAME);
            trabalhador = editMB.getSelectedItem();
        }
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public void clearState() {
        // Nulling the worker and the list makes the next access reload both for the worker the
        // edit bean then holds.
        this.trabalhador = null;
        list = null;
        this.documentoAdmissao = null;
        crudMB.setReadState();
    }

    public List<DocumentoDigital> getDocumentoDigitalList() {
        return documentoDigitalList;
    }

    public void setDocumentoDigitalList(List<DocumentoDigital> documentoDigitalList) {
        this.documentoDigitalList = documentoDigitalList;
    }

    public List<DocumentoAdmissao> getList() {
        if (list == null) {
            // Fetched by the worker's full key, once per worker.
            list = service.getTrabalhadorDocumentosAdmissao(this.getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<DocumentoAdmissao> list) {
        this.list = list;
    }

}
