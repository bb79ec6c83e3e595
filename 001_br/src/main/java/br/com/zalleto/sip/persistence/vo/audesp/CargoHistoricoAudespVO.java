/*
 * Records one legal act that changed a cargo's vacancies: the cargo, the authorising document, the
 * effective date, how many positions and the kind of change. The constructor derives the year and
 * the bare number from the document number through SIPUtil and resolves the change type from its
 * code. Nothing changes afterwards.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.gov.sp.tce.persistence.entity.TipoAlteracaoVaga;

import java.math.BigDecimal;
import java.util.Date;

public class CargoHistoricoAudespVO {

    private final String cargoCodigo;
    private final String cargoNome;
    private final Date dataVigenciaAto;
    private final Integer tipoLegalCodigo;
    private final String numeroDocumento;
    private final Integer anoDocumento;
    private final String numDocSemAno;
    private final BigDecimal quantidade;
    private final TipoAlteracaoVaga tipoAlteracao;
    private final Date dataDocumento;

    public CargoHistoricoAudespVO(String cargoCodigo, String cargoNome, Integer tipoLegalCodigo, String numeroDocumento,
            Date dataDocumento, Double quantidade, Date dataVigenciaAto, String tipoAlteracaoCodigo) {
        this.cargoCodigo = cargoCodigo;
        this.cargoNome = cargoNome;
        this.dataVigenciaAto = dataVigenciaAto;
        this.tipoLegalCodigo = tipoLegalCodigo;
        this.numeroDocumento = numeroDocumento;
        // Both the full document number and its two derived parts are kept, so readers can use
        // either form.
        this.anoDocumento = SIPUtil.getAnoFromNumDoc(numeroDocumento);
        this.numDocSemAno = SIPUtil.getNumDocSemAno(numeroDocumento);
        // quantidade arrives as a Double and is unboxed for BigDecimal.valueOf, so a null quantity
        // throws NullPointerException here.
        this.quantidade = BigDecimal.valueOf(quantidade);
        this.tipoAlteracao = TipoAlteracaoVaga.of(tipoAlteracaoCodigo);
        this.dataDocumento = dataDocumento;
    }

    public String getCargoCodigo() {
        return cargoCodigo;
    }

    public Date getDataVigenciaAto() {
        return dataVigenciaAto;
    }

    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    public Integer getAnoDocumento() {
        return anoDocumento;
    }

    public String getNumDocSemAno() {
        return numDocSemAno;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public TipoAlteracaoVaga getTipoAlteracao() {
        return tipoAlteracao;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    public String getCargoNome() {
        return cargoNome;
    }

}
