/*
 * Four employment situations, each holding a readable description returned by getDescricao; the
 * constant, not the description, identifies the value.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SituacaoFuncional {
    EFETIVO("Efetivo"),
    EFETIVO_EM_COMISSAO("Efetivo em Comissão"),
    FUNCAO_DE_CONFIANCA("Função de Confiança"),
    CONTRATO_TEMPORARIO("Contrato/Temporário");

    private final String descricao;

    private SituacaoFuncional(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
