/*
 * Read-only row giving a situation code, its name and a count, set once by the three-argument
 * constructor.
 */
package br.com.zalleto.sipweb.vo;

public class ResumoContabilFolhaPagamentoSituacaoVo {
    
    private String situacao;
    private String nome;
    private Long quantidade;

    public ResumoContabilFolhaPagamentoSituacaoVo() {
    }

    public ResumoContabilFolhaPagamentoSituacaoVo(String situacao, String nome, Long quantidade) {
        this.situacao = situacao;
        this.nome = nome;
        this.quantidade = quantidade;
    }

    public String getSituacao() {
        return situacao;
    }

    public String getNome() {
        return nome;
    }

    public Long getQuantidade() {
        return quantidade;
    }
}
