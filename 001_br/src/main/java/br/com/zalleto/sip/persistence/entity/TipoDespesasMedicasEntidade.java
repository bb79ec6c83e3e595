/*
 * Three ways of presenting medical expenses by entity, each carrying only a display description
 * and no code lookup.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoDespesasMedicasEntidade {

    TOTAL_OPERADORA("Total por Operadora"),
    LISTAGEM_NOMINAL("Listagem Nominal"),
    AMBOS("Ambos");

    private final String descricao;

    TipoDespesasMedicasEntidade(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
