/*
 * Read-only row pairing a vínculo text with a contribution value. The constructor sets both fields
 * once, and getters expose them.
 */
package br.com.zalleto.sipweb.vo;

public class ResumoContabilFolhaPagamentoContribuicaoVo {
    
    private String vinculoCodigoNome;
    private Double valor;

    public ResumoContabilFolhaPagamentoContribuicaoVo() {
    }

    public ResumoContabilFolhaPagamentoContribuicaoVo(String vinculoCodigoNome, Double valor) {
        this.vinculoCodigoNome = vinculoCodigoNome;
        this.valor = valor;
    }

    public String getVinculoCodigoNome() {
        return vinculoCodigoNome;
    }

    public Double getValor() {
        return valor;
    }
    
}
