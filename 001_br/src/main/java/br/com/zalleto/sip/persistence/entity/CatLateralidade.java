/*
 * Lists the sides of the body an injury can affect, each with a display label and no separate
 * code.
 */
package br.com.zalleto.sip.persistence.entity;

public enum CatLateralidade {

    NAO_APLICAVEL("Não Aplicável"),
    ESQUERDA     ("Esquerda"),
    DIREITA      ("Direita"),
    AMBAS        ("ambas");

    private final String descricao;

    CatLateralidade(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
