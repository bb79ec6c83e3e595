/*
 * Immutable, serializable summary of one worker contract, identified by its TrabalhadorPK. The
 * descricao text is built once in the constructor from the key, matricula, contrato, dates and
 * cargo, then reused by getDescricao and toString. Equality and hashing use pk alone.
 */
package br.com.zalleto.sipweb.vo;

import br.com.zalleto.sip.commons.util.SIPDateUtil;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.io.Serializable;
import java.util.Date;

public class ContratoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String descricao;

    private final Date dataAdmissao;
    private final Date dataDemissao;
    private final Date dataImplantacaoCartao;
    private final TrabalhadorPK pk;
    private final Integer matricula;
    private final Short contrato;
    private final Short jornadaCodigo;
    private final String cargoAtual;

    /**
     * Short form: cargoAtual, dataImplantacaoCartao and jornadaCodigo stay null, so the descricao
     * never carries a cargo suffix.
     */
    public ContratoVo(Integer matricula, Short contrato, Date dataAdmissao, Date dataDemissao, TrabalhadorPK pk) {
        this.pk = pk;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.matricula = matricula;
        this.contrato = contrato;
        this.cargoAtual = null;
        this.descricao = buildDescricao();
        this.dataImplantacaoCartao = null;
        this.jornadaCodigo = null;
    }

    public ContratoVo(Integer matricula, Short contrato, Date dataAdmissao, Date dataDemissao, TrabalhadorPK pk, Date dataImplantacaoCartao, Short jornadaCodigo, String cargoAtual) {
        this.pk = pk;
        this.dataAdmissao = dataAdmissao;
        this.dataDemissao = dataDemissao;
        this.matricula = matricula;
        this.contrato = contrato;
        // Must be assigned before buildDescricao, which reads it through getCargoAtual. If
        // assigned after, the final field would still read as null and the " - cargo" suffix would
        // be dropped.
        this.cargoAtual = cargoAtual;
        this.descricao = buildDescricao();
        this.dataImplantacaoCartao = dataImplantacaoCartao;
        this.jornadaCodigo = jornadaCodigo;
    }

    /**
     * Concatenates entidade/matricula-contrato/registro, then appends ": admissao", " à demissao"
     * and " - cargo", each only when that value is non-null. Example: entidade E, matricula 123,
     * contrato 2, registro R with only an admission date gives "E/123-2/R: " followed by that date
     * as SIPDateUtil formats it. pk must be non-null, while a null matricula or contrato appears
     * as the text null.
     */
    private String buildDescricao() {
        StringBuilder sb = new StringBuilder().append(pk.getEntidade()).append("/").append(matricula).append("-").append(contrato).append("/").append(pk.getRegistro());
        if (getDataAdmissao() != null) {
            sb.append(": ").append(SIPDateUtil.toString(getDataAdmissao()));
        }
        if (getDataDemissao() != null) {
            sb.append(" à ").append(SIPDateUtil.toString(getDataDemissao()));
        }
        if (getCargoAtual() != null) {
            sb.append(" - ").append(this.cargoAtual);
        }
        return sb.toString();
    }

    /**
     * Hashes pk alone, so a null pk gives 31 * 1 + 0 = 31, consistent with equals treating two
     * null keys as equal.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ContratoVo other = (ContratoVo) obj;
        if (pk == null) {
            if (other.pk != null)
                return false;
        } else if (!pk.equals(other.pk))
            return false;
        return true;
    }

    public TrabalhadorPK getPk() {
        return pk;
    }

    public String getDescricao() {
        return descricao;
    }

    @Override
    public String toString() {
        return descricao;
    }

    public Date getDataAdmissao() {
        return dataAdmissao;
    }

    public Date getDataDemissao() {
        return dataDemissao;
    }

    public Integer getMatricula() {
        return matricula;
    }

    public Short getContrato() {
        return contrato;
    }

    public Date getDataImplantacaoCartao() {
        return dataImplantacaoCartao;
    }

    public Short getJornadaCodigo() {
        return jornadaCodigo;
    }

    public String getCargoAtual() {
        return cargoAtual;
    }

}
