/*
 * Kinds of collective transfer. Each constant carries a display label, an entity name kept as a
 * plain string and a key-attribute suffix that begins with a dot. Nothing checks those strings
 * against real classes or fields. Renaming an entity or its key attribute therefore means updating
 * the matching string here.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TransferenciaColetivaTipo {
    DIVISAO("Histórico de Divisão","HistoricoTrabalhadorDivisao",".historicoTrabalhadorDivisaoPK"),
    SUBDIVISAO("Histórico de Subidvisão","HistoricoTrabalhadorSubdivisao",".historicoTrabalhadorSubdivisaoPK"),
    UNIDADE("Histórico de Unidade","HistoricoTrabalhadorUnidade",".historicoTrabalhadorUnidadePK"),
    LOCAL_TRABALHO("Histórico de Local de Trabalho","HistoricoTrabalhadorLocalTrabalho",".historicoTrabalhadorLocalTrabalhoPK"),
    /**
     * CARGO's suffix points at an attribute named id, unlike the …PK attributes the other kinds
     * use.
     */
    CARGO ("Histórico de Cargo","HistoricoTrabalhadorCargo",".id"),
    SALARIO("Histórico de Salário","HistoricoTrabalhadorSalario",".historicoTrabalhadorSalarioPK"),
    /**
     * DESLIGAMENTO names MovimentoSefip and has no key suffix.
     */
    DESLIGAMENTO("Desligamentos Coletivos","MovimentoSefip","");
    private final String descricao;
    private final String classe;
    private final String chavePrimaria;

    /**
     * The parameters entidade and countAtributo fill the fields classe and chavePrimaria.
     */
    TransferenciaColetivaTipo(String descricao, String entidade, String countAtributo) {
        this.descricao = descricao;
        this.classe = entidade;
        this.chavePrimaria = countAtributo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getClasse() {
        return classe;
    }

    public String getChavePrimaria(){
        return chavePrimaria;
    }
}
