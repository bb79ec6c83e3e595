/*
 * Manages a filterable list of movement types for administrative procedures and an edit form for
 * one of them, shown or hidden by the editando flag. onFiltrar reloads the list from the service
 * by name. onNovo and onEditar open the form, while onSalvar and onExcluir persist through the
 * service and then reload the list so it reflects the change. The type being edited is the shared
 * state: onEditar and onExcluir act on whatever the view has put there through
 * setTipoMovimentacao.
 */
package br.com.zalleto.sipweb.jsf.managedbean;

import br.com.zalleto.sip.jsf.UtilMB;
import br.com.zalleto.sip.persistence.entity.TipoMovimentoProcedimentoAdministrativo;
import br.com.zalleto.sipweb.api.ProcedimentoAdministrativoService;

import java.util.List;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.ViewScoped;

@ManagedBean(name = "tipoMovPAD")
@ViewScoped
public class TipoMovimentacaoProcedimentoAdministrativoMB {

    /**
     * Starts as an empty string, so a filter run before any input sends empty text rather than
     * null.
     */
    private String                                    nome = new String();
    /**
     * Stays null until the first onFiltrar.
     */
    private List<TipoMovimentoProcedimentoAdministrativo> tiposMovimentacoes;
    private TipoMovimentoProcedimentoAdministrativo tipoMovimentacao;
    private boolean                                   editando = false;

    @ManagedProperty("#{sessionSipUserMB}")
    private SessionSipUserMB                          sessionSipUserMB;

    @EJB
    private ProcedimentoAdministrativoService         procedimentoService;

    public void onFiltrar() {
        tiposMovimentacoes = procedimentoService.getTiposMovimentos(nome);
    }

    public void onEditar() {
        // Only flips the flag; the record to edit must already have been set by the view.
        editando = true;
    }

    public void onNovo() {
        tipoMovimentacao = new TipoMovimentoProcedimentoAdministrativo();
        editando = true;
    }

    public void onCancelar() {
        editando = false;
    }

    
    public void onExcluir() {
        procedimentoService.excluirTipoMovimentacao(tipoMovimentacao);
        onFiltrar();
        UtilMB.getInstance().addSuccessDeleteMsg();        
    }
    
    public void onSalvar() {
        // Stamps the record with the logged-in user's entity before saving, for both new and
        // edited records.
        tipoMovimentacao.setEmpresa(sessionSipUserMB.getUsuarioEntidade());
        procedimentoService.salvarTipoMovimentacao(tipoMovimentacao);
        // Clearing the record and the flag closes the form; onExcluir instead leaves the deleted
        // record in place.
        tipoMovimentacao = null;
        editando = false;
        onFiltrar();
        UtilMB.getInstance().addSuccessCommitMsg();
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String descricao) {
        this.nome = descricao;
    }

    public List<TipoMovimentoProcedimentoAdministrativo> getTiposMovimentacoes() {
        return tiposMovimentacoes;
    }

    public TipoMovimentoProcedimentoAdministrativo getTipoMovimentacao() {
        return tipoMovimentacao;
    }

    public void setTipoMovimentacao(TipoMovimentoProcedimentoAdministrativo tipoMovimentacao) {
        this.tipoMovimentacao = tipoMovimentacao;
    }

    public boolean isEditando() {
        return editando;
    }

    public void setSessionSipUserMB(SessionSipUserMB sessionSipUserMB) {
        this.sessionSipUserMB = sessionSipUserMB;
    }

    public SessionSipUserMB getSessionSipUserMB() {
        return sessionSipUserMB;
    }

}
