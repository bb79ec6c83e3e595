/*
 * Groups of work-environment risk factors. A FatorRisco code belongs to a group when it starts with
 * the group's prefix, for example "02.01.001" is a chemical risk.
 */
package br.com.zalleto.sip.persistence.entity;

public enum GrupoFatorRisco {

    FISICOS("01", "Físicos"),
    QUIMICOS("02", "Químicos"),
    BIOLOGICOS("03", "Biológicos"),
    ERGONOMICOS("04", "Ergonômicos"),
    ACIDENTES("05", "Acidentes");

    private final String prefixo;
    private final String descricao;

    GrupoFatorRisco(String prefixo, String descricao) {
        this.prefixo = prefixo;
        this.descricao = descricao;
    }

    public String getPrefixo() {
        return prefixo;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isFromTheGroup(String codigoFatorRisco) {
        return codigoFatorRisco != null && codigoFatorRisco.startsWith(prefixo);
    }
}
