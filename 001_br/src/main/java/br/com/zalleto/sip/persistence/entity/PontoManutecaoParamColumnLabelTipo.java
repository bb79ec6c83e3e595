/*
 * Four constants, each paired with a Portuguese display description, plus two predicates that test
 * for the B and V constants.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PontoManutecaoParamColumnLabelTipo {

    E("Hora Extra"),
    F("Falta"),
    B("Banco de Horas"),
    V("Vale Alimentação");

    private final String descricao;

    private PontoManutecaoParamColumnLabelTipo(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }

    public boolean isBancoDeHoras() {
        return this == B;
    }

    public boolean isValeAlimentacao() {
        return this == V;
    }

}
