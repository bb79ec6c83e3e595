/*
 * Groups the pension settings of one vinculo for the eSocial side: table code, user rate id,
 * target public, differentiated-insured legislation text, and the entity and third-party rates.
 * Everything except the insured rate is fixed by the constructor. taxaSegurado stays null until
 * setTaxaSegurado is called, so readers must allow for it being absent.
 */
package br.com.zalleto.sip.persistence.entity;

public class VinculoRppsEsocialVo {
    private final Integer tabelaPrevidenciaria;
    private final Integer aliquotaPrevidenciaUsuarioId;
    private final PublicoAlvoRpps publicoAlvoRpps;
    private final String legislacaoSeguradoDiferenciado;
    private final Double taxaEntidade;
    private final Double taxaTerceirosOuComplementar;
    /**
     * The only mutable field and not set by the constructor; it remains null until the setter
     * fills it.
     */
    private Double taxaSegurado;

    /**
     * Wrapper types let any argument be null, and none is checked here.
     */
    public VinculoRppsEsocialVo(Integer tabelaPrevidenciaria, Integer aliquotaPrevidenciaUsuarioId, PublicoAlvoRpps publicoAlvoRpps, String legislacaoSeguradoDiferenciado, Double taxaEntidade, Double taxaTerceirosOuComplementar) {
        this.tabelaPrevidenciaria = tabelaPrevidenciaria;
        this.aliquotaPrevidenciaUsuarioId = aliquotaPrevidenciaUsuarioId;
        this.publicoAlvoRpps = publicoAlvoRpps;
        this.legislacaoSeguradoDiferenciado = legislacaoSeguradoDiferenciado;
        this.taxaEntidade = taxaEntidade;
        this.taxaTerceirosOuComplementar = taxaTerceirosOuComplementar;
    }

    public Integer getTabelaPrevidenciaria() {
        return tabelaPrevidenciaria;
    }

    public PublicoAlvoRpps getPublicoAlvoRpps() {
        return publicoAlvoRpps;
    }

    public String getLegislacaoSeguradoDiferenciado() {
        return legislacaoSeguradoDiferenciado;
    }

    public Double getTaxaEntidade() {
        return taxaEntidade;
    }

    public Double getTaxaTerceirosOuComplementar() {
        return taxaTerceirosOuComplementar;
    }

    public Double getTaxaSegurado() {
        return taxaSegurado;
    }

    public void setTaxaSegurado(Double taxaSegurado) {
        this.taxaSegurado = taxaSegurado;
    }

    public Integer getAliquotaPrevidenciaUsuarioId() {
        return aliquotaPrevidenciaUsuarioId;
    }
}
