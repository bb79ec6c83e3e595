/*
 * Mutable holder pairing one alterable-data form with the list of registration change requests
 * made against it. Both fields stay null until their setters are called. The setter stores the
 * caller's list reference as given, so later changes through that reference show here.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.DadoAlteravelFormulario;
import br.com.zalleto.sip.persistence.entity.SolicitacaoAlteracaoCadastral;

import java.util.List;

public class HistoricoSolicitacaoAlteracaoVo {

    private DadoAlteravelFormulario formulario;

    private List<SolicitacaoAlteracaoCadastral> solicitacoes;

    public List<SolicitacaoAlteracaoCadastral> getSolicitacoes() {
        return solicitacoes;
    }

    public void setSolicitacoes(List<SolicitacaoAlteracaoCadastral> solicitacoes) {
        this.solicitacoes = solicitacoes;
    }

    public DadoAlteravelFormulario getFormulario() {
        return formulario;
    }

    public void setFormulario(DadoAlteravelFormulario formulario) {
        this.formulario = formulario;
    }

}
