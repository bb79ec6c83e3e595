/*
 * Immutable holder for one budget unit's data: organ code and type, unit code and name, CNAE code
 * and the RAT and FAP rates, all fixed at construction and only read afterwards.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

import br.com.zalleto.sip.persistence.entity.TcmgoTipoOrgao;

public class UnidadeOrcamentariaVO {

    private final String codigoOrgao;
    private final TcmgoTipoOrgao tipoOrgao;
    private final String codigoUnidade;
    private final String nomeUnidade;
    private final String codigoCnae;
    private final Double rat;
    private final Double fap;

    public UnidadeOrcamentariaVO(String codigoOrgao, String tipoOrgao, String codigoUnidade, String nomeUnidade, String codigoCnae, Double rat, Double fap) {
        this.codigoOrgao = codigoOrgao;
        // The raw type text is converted once, through TcmgoTipoOrgao.of, so getTipoOrgao returns
        // the converted value and never the original string.
        this.tipoOrgao = TcmgoTipoOrgao.of(tipoOrgao);
        this.codigoUnidade = codigoUnidade;
        this.nomeUnidade = nomeUnidade;
        this.codigoCnae = codigoCnae;
        this.rat = rat;
        this.fap = fap;
    }

    /**
     * Exposes the unit code and name under subdivision names, so callers asking for a subdivision
     * receive codigoUnidade and nomeUnidade.
     */
    public String getSubdivisaoCodigo() {
        return codigoUnidade;
    }

    public String getSubdivisaoNome() {
        return nomeUnidade;
    }

    public String getCodigoCnae() {
        return codigoCnae;
    }

    public Double getRat() {
        return rat;
    }

    public Double getFap() {
        return fap;
    }

    public String getCodigoOrgao() {
        return codigoOrgao;
    }

    public TcmgoTipoOrgao getTipoOrgao() {
        return tipoOrgao;
    }

}
