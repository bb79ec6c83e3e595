/*
 * Immutable record of one social-security contribution entry. It holds the competencia, the orgao,
 * the payroll type, the worker's and employer's contribution shares, the linked pension table and
 * a document string. Values are only stored and returned, and nothing is checked or computed here.
 */
package br.com.zalleto.sip.persistence.vo.ma.tce;

import br.com.zalleto.sip.persistence.entity.VinculoTabelaPrevidencia;

import java.math.BigDecimal;

public class ContribuicaoPrevidenciariaVO {

    private final String competencia;
    private final String orgao;
    private final TipoFolhaDePagamento tipoFolhaDePagamento;
    /**
     * This is the worker's share, kept separate from the employer's share in the next field, so
     * any total has to be summed by the caller.
     */
    private final BigDecimal valorCotaParteTrabalhador;
    private final BigDecimal valorCotaParteEmpregador;
    /**
     * Can be passed to RegimeDePrevidencia.of to tell RGPS from RPPS. That call throws if the
     * table is neither kind.
     */
    private final VinculoTabelaPrevidencia vinculoTabelaPrevidencia;
    private final String documento;

    /**
     * Assigns every argument as given, so null values are accepted and kept.
     */
    public ContribuicaoPrevidenciariaVO(String competencia,
                                        String orgao,
                                        TipoFolhaDePagamento tipoFolhaDePagamento,
                                        BigDecimal valorCotaParteTrabalhador,
                                        BigDecimal valorCotaParteEmpregador,
                                        VinculoTabelaPrevidencia vinculoTabelaPrevidencia,
                                        String documento) {
        this.competencia = competencia;
        this.orgao = orgao;
        this.tipoFolhaDePagamento = tipoFolhaDePagamento;
        this.valorCotaParteTrabalhador = valorCotaParteTrabalhador;
        this.valorCotaParteEmpregador = valorCotaParteEmpregador;
        this.vinculoTabelaPrevidencia = vinculoTabelaPrevidencia;
        this.documento = documento;
    }

    public String getCompetencia() {
        return competencia;
    }

    public String getOrgao() {
        return orgao;
    }

    public TipoFolhaDePagamento getTipoFolhaDePagamento() {
        return tipoFolhaDePagamento;
    }

    public BigDecimal getValorCotaParteTrabalhador() {
        return valorCotaParteTrabalhador;
    }

    public BigDecimal getValorCotaParteEmpregador() {
        return valorCotaParteEmpregador;
    }

    public VinculoTabelaPrevidencia getVinculoTabelaPrevidencia() {
        return vinculoTabelaPrevidencia;
    }

    public String getDocumento() {
        return documento;
    }
}
