/*
 * Lists the two benefit kinds, retirement and pension, each carrying the display text that
 * getDescricao returns.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

public enum TipoDeBeneficio {

    APOSENTADORIA("Aposentadoria"),
    PENSAO("Pensão");

    private final String descricao;

    TipoDeBeneficio(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
