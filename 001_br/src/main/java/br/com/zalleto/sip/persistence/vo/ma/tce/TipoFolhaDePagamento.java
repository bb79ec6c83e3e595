/*
 * Payroll type (active, inactive or pensioner) with a display description for each.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

public enum TipoFolhaDePagamento {

    ATIVOS("Ativos"),
    INATIVOS("Inativos"),
    PENSIONISTAS("Pensionistas");

    private final String descricao;

    TipoFolhaDePagamento(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
