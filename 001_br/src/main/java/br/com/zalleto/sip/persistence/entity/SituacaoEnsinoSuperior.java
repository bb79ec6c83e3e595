/*
 * Situation of a higher-education course of a person, stored by EnsinoSuperior as the constant's
 * ordinal, so the order of the constants must not change.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SituacaoEnsinoSuperior {

    CURSANDO("Cursando"),
    CONCLUIDO("Concluído"),
    INTERROMPIDO("Interrompido"),
    TRANCADO("Trancado");

    private final String descricao;

    SituacaoEnsinoSuperior(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
