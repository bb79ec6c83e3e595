/*
 * How a SipMtCargosDiaria allowance is given for TCE-MT: as a fixed value or as a percentage.
 * SipMtCargosDiaria stores it by ordinal, so new constants go at the end.
 */
package br.com.zalleto.sip.persistence.entity;

public enum TipoValorDiariaTceMt {

    VALOR("Valor"),
    PERCENTUAL("Percentual");

    private final String descricao;

    TipoValorDiariaTceMt(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
