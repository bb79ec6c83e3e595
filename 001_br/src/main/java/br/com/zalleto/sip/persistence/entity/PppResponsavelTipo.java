/*
 * Names the two kinds of responsible person a PppResponsavel key can hold, each with a Portuguese
 * display description.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PppResponsavelTipo {
    MB("Responsável pela Monitoração Biológica"),
    RA("Responsável pelos Registros Ambientais");

    private final String descricao;

    PppResponsavelTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
