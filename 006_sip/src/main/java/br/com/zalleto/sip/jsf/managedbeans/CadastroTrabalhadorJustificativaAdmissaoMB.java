/*
 * Manages the PDF documents justifying the admission of the worker open in the same view. The
 * worker comes lazily from the trabalhadorEditMB bean, and the list comes lazily from
 * CadastroTrabalhadorService by worker key. Save and remove only change that list and set it on
 * the worker through setJustificativaAdmissao; nothing is stored here. An upload fills the bytes
 * and file name of the document being edited, so onInsert or a row selection must come first.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.bancohoras.managedbeans.CadastroTrabalhadorDetalheMB;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.entity.TrabalhadorDocumentosJustificativaAdmissaoPDF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.model.UploadedFile;

@ViewScoped
@ManagedBean(name = CadastroTrabalhadorJustificativaAdmissaoMB.MB_NAME)
public class CadastroTrabalhadorJustificativaAdmissaoMB implements Serializable, CadastroTrabalhadorDetalheMB {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "trabalhadorJustificativaAdmissaoMB";
    @EJB
    private CadastroTrabalhadorService service;
    @ManagedProperty("#{messages}")
    private MessagesMB messages;
    private Trabalhador trabalhador;
    private Crud crudMB = new Crud();
    private TrabalhadorDocumentosJustificativaAdmissaoPDF justificativaAdmissao;
    private List<TrabalhadorDocumentosJustificativaAdmissaoPDF> list;

    public void onInsert() {
        justificativaAdmissao = new TrabalhadorDocumentosJustificativaAdmissaoPDF();
        justificativaAdmissao.setTrabalhador(getTrabalhador());
        // The list is replaced by an empty one, so getList no longer reloads it. After onSave, the
        // list set on the worker holds only the new document.
        list = new ArrayList<>();
        crudMB.setCreateState();
    }

    /**
     * Any exception is reported and the form stays as it was, because onCancel is skipped.
     */
    public void onRemove() {
        try {
            getList().remove(justificativaAdmissao);
            getTrabalhador().setJustificativaAdmissao(getList());
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }

    public void onCancel() {
        justificativaAdmissao = null;
        getCrudMB().setReadState();
    }

    public void onEdit() {
        crudMB.setUpdateState();
    }

    public void getRowSelected(SelectEvent eventSelected) {
        justificativaAdmissao = (TrabalhadorDocumentosJustificativaAdmissaoPDF) eventSelected.getObject();
    }

    public void onSave() {
        // Relies on equality of the document entity. An edited document is removed and added
        // again, which moves it to the end.
        if (getList().contains(justificativaAdmissao)) {
            getList().remove(justificativaAdmissao);
            getList().add(justificativaAdmissao);
        } else {
            getList().add(justificativaAdmissao);
        }
        getTrabalhador().setJustificativaAdmissao(getList());
        onCancel();
    }

    /**
     * Takes the uploaded content as a byte array and keeps the client's file name with it. The
     * document joins the list only when onSave runs.
     */
    public void handleFileUpload(FileUploadEvent event) {
        UploadedFile uploadedFile = event.getFile();
        justificativaAdmissao.setPdf(uploadedFile.getContents());
        justificativaAdmissao.setNomePDF(uploadedFile.getFileName());
    }

    /**
     * Clears everything tied to one worker so that getTrabalhador and getList fetch again on next
     * use.
     */
    @Override
    public void clearState() {
        justificativaAdmissao = null;
        list = null;
        trabalhador = null;
        crudMB.setReadState();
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

    public TrabalhadorDocumentosJustificativaAdmissaoPDF getJustificativaAdmissao() {
        return justificativaAdmissao;
    }

    public void setJustificativaAdmissao(TrabalhadorDocumentosJustificativaAdmissaoPDF justificativaAdmissao) {
        this.justificativaAdmissao = justificativaAdmissao;
    }

    public Trabalhador getTrabalhador() {
        if (this.trabalhador == null) {
            CadastroTrabalhadorEditMB editMB = UtilMB.getInstance().findViewManagedBean("trabalhadorEditMB");
            this.trabalhador = editMB.getSelectedItem();
        }
        return this.trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public List<TrabalhadorDocumentosJustificativaAdmissaoPDF> getList() {
        if (list == null) {
            list = service.getTrabalhadorJustificativaAdmissao(getTrabalhador().getTrabalhadorPK());
        }
        return list;
    }

    public void setList(List<TrabalhadorDocumentosJustificativaAdmissaoPDF> list) {
        this.list = list;
    }
}
