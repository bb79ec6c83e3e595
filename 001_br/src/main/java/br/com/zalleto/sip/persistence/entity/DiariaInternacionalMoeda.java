/*
 * Currency options for an international per-diem year; descricao is the menu label, and constant
 * order matters because the year column stores the ordinal.
 */
package br.com.zalleto.sip.persistence.entity;

public enum DiariaInternacionalMoeda {

    REAL("Real (R$)"),
    DOLAR("Dolar Comercial (US$)"),
    EURO("Euro (\u20AC)");

    private final String descricao;

    DiariaInternacionalMoeda(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

}
