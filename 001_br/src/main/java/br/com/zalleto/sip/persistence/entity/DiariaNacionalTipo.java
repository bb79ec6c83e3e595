/*
 * Destination kinds for a national per-diem; descricao labels menu items, and because
 * DiariaNacional stores the ordinal, constant order must not change.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DiariaNacionalTipo {

    FORA_ESTADO("Fora do Estado"),
    DENTRO_ESTADO("Dentro do Estado"),
    DENTRO_MUNICIPIO("Dentro do Município");

    private final String descricao;

    DiariaNacionalTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
