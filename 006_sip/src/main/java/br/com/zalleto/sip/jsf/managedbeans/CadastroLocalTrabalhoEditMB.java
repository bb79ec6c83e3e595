/*
 * Backs the edit form for a LocalTrabalho, whose first value is injected from the view-scope entry
 * LOCALTRABALHO. init finds CadastroLocalTrabalhoGridMB and, in update mode, replaces that value
 * with the full record loaded by its key from CadastroLotacaoService. It then supplies empty
 * creation and extinction documents where they are missing. onSave writes through the same service
 * as an insert or an update, following the grid's Crud state, and the document-type autocomplete
 * queries CadastroDocumentoService. Saving or cancelling returns the grid to read state and drops
 * this bean from the view scope.
 */
package br.com.zalleto.sip.jsf.managedbeans;

import br.com.zalleto.sip.business.api.CadastroDocumentoService;
import br.com.zalleto.sip.business.api.CadastroLotacaoService;
import br.com.zalleto.sip.jsf.util.UtilMB;
import br.com.zalleto.sip.jsf.util.ViewScopeUtils;
import br.com.zalleto.sip.persistence.entity.LocalTrabalho;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoDocumentoCriacao;
import br.com.zalleto.sip.persistence.entity.LocalTrabalhoDocumentoExtincao;
import br.com.zalleto.sip.persistence.entity.TipoDocumentoLegal;
import br.com.zalleto.sip.persistence.util.CrudState;

import java.io.Serializable;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ViewScoped
@ManagedBean(name = CadastroLocalTrabalhoEditMB.MB_NAME)
public class CadastroLocalTrabalhoEditMB implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String MB_NAME = "cadastroLocalTrabalhoEditMB";
    /**
     * Set in init; when it is absent, isCreateState reports create and setReadState only clears
     * the view scope.
     */
    private CadastroLocalTrabalhoGridMB gridMB;
    @ManagedProperty("#{viewScope['LOCALTRABALHO']}")
    private LocalTrabalho localTrabalho;
    @EJB
    private CadastroLotacaoService lotacaoService;
    @EJB
    private CadastroDocumentoService documentoService;
    /**
     * Bound to the document-type field; onAdicionar replaces it with a new empty instance.
     */
    private TipoDocumentoLegal tipoDocumentoLegal = new TipoDocumentoLegal();
    private List<TipoDocumentoLegal> tipoDocumentoLegais;

    @PostConstruct
    private void init() {
        // This lookup must come before isCreateState below, because that method reads the grid's
        // Crud state.
        this.gridMB = (CadastroLocalTrabalhoGridMB) UtilMB.getInstance().findViewManagedBean("cadastroLocalTrabalhoGridMB");
        if (!this.isCreateState()) {
            // Reloads the record by its key so the form edits the full entity rather than the
            // injected one; this path dereferences the injected value, so the LOCALTRABALHO entry
            // must be set before an update.
            this.localTrabalho = this.lotacaoService.getLocalTrabalhoFull(
                    this.localTrabalho.getLocalTrabalhoPK());
        }
        // the page binds the type of the creation and extinction documents, which a place without
        // them holds as null
        if (this.localTrabalho != null && this.localTrabalho.getDocumentoCriacao() == null) {
            this.localTrabalho.setDocumentoCriacao(new LocalTrabalhoDocumentoCriacao());
        }
        if (this.localTrabalho != null && this.localTrabalho.getDocumentoExtincao() == null) {
            this.localTrabalho.setDocumentoExtincao(new LocalTrabalhoDocumentoExtincao());
        }
    }

    public void onSave() {
        try {
            // isCreateState is evaluated at save time, so the grid's current state decides between
            // insert and update.
            this.lotacaoService.saveLocalTrabalho(this.localTrabalho, isCreateState());
            UtilMB.getInstance().addSuccessCommitMsg();
            // Runs only after a successful save; on failure an error message is added and the form
            // stays as it is.
            this.setReadState();
        } catch (Exception e) {
            UtilMB.getInstance().addErrorCommitMsg(e);
        }
    }

    public void onCancel() {
        this.setReadState();
    }

    public void setReadState() {
        if (this.gridMB != null) {
            this.gridMB.getCrud().setReadState();
        }
        // Removes the view-scope entry under this bean's name, so the next reference rebuilds the
        // bean and runs init again.
        ViewScopeUtils.removeAttribute(MB_NAME);
    }

    public boolean isCreateState() {
        if (this.gridMB != null) {
            return CrudState.CREATE.equals(this.gridMB.getCrud().getCrudState());
        }
        // Without a grid bean there is no state to consult, so the form is treated as a new record
        // and init skips the reload.
        return true;
    }

    public List<TipoDocumentoLegal> onCompleteListener(String value) {
        // Called by the autocomplete with the typed text; the result is also kept in
        // tipoDocumentoLegais for the page.
        this.tipoDocumentoLegais = this.documentoService.getTipoDocumentosLegais(value);
        return this.tipoDocumentoLegais;
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        this.localTrabalho = localTrabalho;
    }

    public TipoDocumentoLegal getTipoDocumentoLegal() {
        return tipoDocumentoLegal;
    }

    public void setTipoDocumentoLegal(TipoDocumentoLegal tipoDocumentoLegal) {
        this.tipoDocumentoLegal = tipoDocumentoLegal;
    }

    public List<TipoDocumentoLegal> getTipoDocumentoLegais() {
        return tipoDocumentoLegais;
    }

    public void setTipoDocumentoLegais(List<TipoDocumentoLegal> tipoDocumentoLegais) {
        this.tipoDocumentoLegais = tipoDocumentoLegais;
    }

    public void onAdicionar() {
        tipoDocumentoLegal = new TipoDocumentoLegal();
    }

}
