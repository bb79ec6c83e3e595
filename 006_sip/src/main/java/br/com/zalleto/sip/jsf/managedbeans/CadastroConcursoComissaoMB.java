/*
 * Manages commission members of the concurso held by concursoEditMB. A member's CPF and name come
 * from a selected Trabalhador. On edit, that worker is rebuilt from a lookup by the member's CPF.
 * An optional PDF, received by upload, is saved through the document service during onSave, and
 * its id is linked to the member before the member is added to the edit bean's concurso in memory.
 * Remove deletes through the service first, then removes the member locally. onCancel resets the
 * member, worker and PDF together.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDocumentoDigitalService;
import br.com.zalleto.sip.business.api.CadastroTrabalhadorService;
import br.com.zalleto.sip.business.api.ConcursoService;
import br.com.zalleto.sip.commmons.managedbeans.MessagesMB;
import br.com.zalleto.sip.commmons.utils.Crud;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.persistence.entity.ConcursoComissao;
import br.com.zalleto.sip.persistence.entity.ConcursoComissaoTipo;
import br.com.zalleto.sip.persistence.entity.DocumentoDigitalPDF;
import br.com.zalleto.sip.persistence.entity.Trabalhador;
import br.com.zalleto.sip.persistence.util.CrudState;
import br.com.zalleto.sip.persistence.vo.TrabalhadorMatriculaNomeCpfVo;

import java.io.Serializable;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

import org.primefaces.event.FileUploadEvent;
import org.primefaces.event.SelectEvent;
import org.primefaces.model.UploadedFile;

@ManagedBean(name = "concursoComissaoMB")
@ViewScoped
public class CadastroConcursoComissaoMB implements Serializable {

    private static final long serialVersionUID = 1L;

    @EJB
    private ConcursoService concursoService;

    @EJB
    private CadastroTrabalhadorService trabalhadorService;
    
    @EJB
    private CadastroDocumentoDigitalService documentoDigitalService;

    @ManagedProperty(value = "#{messages}")
    private MessagesMB messages;

    private Crud crudMB = new Crud();
    private CadastroConcursoEditMB editMB;
    /**
     * Member currently being inserted or edited. It is null in read state.
     */
    private ConcursoComissao comissao;
    /**
     * Worker chosen on the form. onSave takes the member's CPF and name from it, so it must be set
     * before saving.
     */
    private Trabalhador trabalhador;
    private TrabalhadorMatriculaNomeCpfVo trabalhadorVo;
    private ConcursoComissaoTipo[] tipoComissao = ConcursoComissaoTipo.values();
    /**
     * Pending or linked PDF. It is null when the member has none.
     */
    private DocumentoDigitalPDF documentoDigitalPdf;

    public void onCancel() {
        comissao = null;
        getCrudMB().setReadState();
        trabalhador = null;
        documentoDigitalPdf = null;
    }

    public void onEdit() {
        crudMB.setUpdateState();
        // The worker is found by the member's stored CPF, and the form's Trabalhador is rebuilt
        // from that lookup.
        trabalhadorVo = trabalhadorService.getTrabalhadorVoByCpf(comissao.getCpf());
        setTrabalhadorSelecionado();
        // Reuses the member's existing document, so saving without a new upload saves this one
        // again.
        documentoDigitalPdf =  comissao.getDocumentoDigitalPdf();
    }
    
    /**
     * Copies only name, matrícula, CPF and contract from trabalhadorVo. The other Trabalhador
     * fields keep their defaults.
     */
    public void setTrabalhadorSelecionado() {
        trabalhador = new Trabalhador();
        trabalhador.setNome(trabalhadorVo.getNome());
        trabalhador.setMatricula(trabalhadorVo.getMatricula());
        trabalhador.getDocumentosPessoais().setCpf(trabalhadorVo.getCpf());
        trabalhador.setContrato(trabalhadorVo.getContrato());
    }

    public void onInsert() {
        comissao = new ConcursoComissao();
        // The identifier comes from the service at insert time.
        comissao.setCodigo(concursoService.getIdForComissao());
        crudMB.setCreateState();
    }

    public void onSave() {
        editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
        comissao.setCpf(trabalhador.getDocumentosPessoais().getCpf());
        comissao.setNome(trabalhador.getNome());
        // Runs before the add, so the member already carries the document code when it joins the
        // concurso.
        onSaveDocumentoDigitalPdf();
        editMB.getSelectedItem().addComissao(comissao);
        onCancel();
    }

    public void onSaveDocumentoDigitalPdf() {
        if (documentoDigitalPdf != null) {
            // The saved document replaces the local one, and its id becomes the member's document
            // code.
            setDocumentoDigitalPdf(documentoDigitalService.salvaDocumentoPdf(documentoDigitalPdf));
            comissao.setDocumentoDigitalPDFCodigo(documentoDigitalPdf.getId());
        }
    }
    
    public void onRemove() {
        try {
            editMB = UtilMB.getInstance().findViewManagedBean("concursoEditMB");
            // The service delete runs first. On an exception the member stays in the concurso and
            // selected.
            concursoService.deleteComissao(comissao.getCodigo());
            editMB.getSelectedItem().removeComissao(comissao);
            onCancel();
        } catch (Exception e) {
            messages.addError(e);
        }
    }
    
    /**
     * Builds a new PDF from the uploaded bytes and file name, replacing any previous one. Nothing
     * is persisted until onSave.
     */
    public void handleFileUpload(FileUploadEvent event) {
        UploadedFile uploadedFile = event.getFile();
        documentoDigitalPdf = new DocumentoDigitalPDF();
        documentoDigitalPdf.setPdf(uploadedFile.getContents());
        documentoDigitalPdf.setNomeArquivo(uploadedFile.getFileName());        
    }

    public boolean isCreateState() {
        return CrudState.CREATE.equals(crudMB.getCrudState());
    }

    public void getRowSelected(SelectEvent eventSelected) {
        comissao = (ConcursoComissao) eventSelected.getObject();
    }

    // GETTERS AND SETTERS
    public Crud getCrudMB() {
        return crudMB;
    }

    public void setCrudMB(Crud crudMB) {
        this.crudMB = crudMB;
    }

    public ConcursoComissao getComissao() {
        return comissao;
    }

    public void setComissao(ConcursoComissao comissao) {
        this.comissao = comissao;
    }

    public void setMessages(MessagesMB messages) {
        this.messages = messages;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public ConcursoComissaoTipo[] getTipoComissao() {
        return tipoComissao;
    }

    public void setTipoComissao(ConcursoComissaoTipo[] tipoComissao) {
        this.tipoComissao = tipoComissao;
    }

    public DocumentoDigitalPDF getDocumentoDigitalPdf() {
        return documentoDigitalPdf;
    }

    public void setDocumentoDigitalPdf(DocumentoDigitalPDF documentoDigitalPdf) {
        this.documentoDigitalPdf = documentoDigitalPdf;
    }    

}
