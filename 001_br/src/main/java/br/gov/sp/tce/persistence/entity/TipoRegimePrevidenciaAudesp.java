package br.gov.sp.tce.persistence.entity;

/**
 * Social-security regime of a retiree as coded in the Audesp files: 1 for the general regime
 * (RGPS), 2 for the entity's own regime (RPPS).
 */
public enum TipoRegimePrevidenciaAudesp {

    GERAL(1, "Regime Geral de Previdência Social"),
    PROPRIO(2, "Regime Próprio de Previdência Social");

    private final Short codigo;
    private final String descricao;

    private TipoRegimePrevidenciaAudesp(Integer codigo, String descricao) {
        this.codigo = codigo.shortValue();
        this.descricao = descricao;
    }

    public Short getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }
}
