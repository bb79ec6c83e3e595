/*
 * Social-security regime of a Vinculo, derived from its contribution table by
 * Vinculo.getRegimeVinculo: the general regime (INSS) or the body's own regime.
 */
package br.com.zalleto.sip.persistence.entity;

public enum VinculoRegime {

    REGIME_GERAL("Regime Geral de Previdência Social"),
    REGIME_PROPRIO("Regime Próprio de Previdência Social");

    private final String descricao;

    VinculoRegime(String descricao) {
        this.descricao = descricao;
    }

    public String getDescricao() {
        return descricao;
    }
}
