/*
 * Admission type with a display description, derived from a worker's position type.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.persistence.entity.TrabalhadorTipoCargo;

public enum TipoDeAdmissao {

    EFETIVO("Efetivo"),
    NAO_EFETIVO("Não Efetivo"),
    COMISSIONADO("Comissionado");

    private final String descricao;

    TipoDeAdmissao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Both effective kinds map to EFETIVO, a temporary contract maps to NAO_EFETIVO and commission
     * maps to COMISSIONADO. Any other value throws IllegalArgumentException, and a null argument
     * makes the switch throw NullPointerException.
     */
    public static TipoDeAdmissao of(TrabalhadorTipoCargo trabalhadorTipoCargo) {
        switch (trabalhadorTipoCargo) {
            case CARGO_EFETIVO:
            case EMPREGO_EFETIVO:
                return EFETIVO;
            case CONTRATO_TEMPORARIO:
                return NAO_EFETIVO;
            case COMISSAO_CONFIANCA:
                return COMISSIONADO;
            default:
                throw new IllegalArgumentException("Tipo de cargo do trabalhador inválido: " + trabalhadorTipoCargo);
        }
    }

    public String getDescricao() {
        return descricao;
    }
}
