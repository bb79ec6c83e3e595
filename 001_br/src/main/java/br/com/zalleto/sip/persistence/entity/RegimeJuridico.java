/*
 * Enum of employment legal regimes, each holding only a description; there is no code field, so
 * constants are identified by name.
 */
package br.com.zalleto.sip.persistence.entity;

public enum RegimeJuridico {

    CLT("Celetista"),
    EST("Estatutário"),
    ISENTO("Isento");
    private final String descricao;

    RegimeJuridico(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
