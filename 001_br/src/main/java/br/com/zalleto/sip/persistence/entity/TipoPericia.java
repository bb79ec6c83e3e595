/*
 * Lists the TipoPericia kinds, each with a description. isAfastamento compares by identity, which
 * is exact for enum constants.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoPericia {

    AFASTAMENTO("Afastamento"),
    APOSENTADORIA("Aposentadoria"),
    REVERSAO("Reversão"),
    READAPTACAO("Readaptação");

    private final String descricao;

    TipoPericia(final String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isAfastamento() {
        return this == AFASTAMENTO;
    }
}
