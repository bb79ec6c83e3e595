/*
 * Holds a summary of one reference period: code, entidade, year, month code, type, payment and
 * closing dates, encerrado flag and two first/last day pairs, one for the period and one for
 * frequency. Instances come from the full constructors, from a Referencia entity through create,
 * or from withCodigo, which copies every value under a new code. Identity rests on codigo alone,
 * since equals, hashCode, exists and getID all read only that field.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.MesNomeEnum;
import br.com.zalleto.sip.persistence.entity.Referencia;
import br.com.zalleto.sip.persistence.entity.ReferenciaTipo;

import java.util.Date;

public class ReferenciaMinVo {

    private int codigo;
    private String entidade;
    private String ano;
    private String mesCodigo;
    /**
     * Not passed in but derived in the constructor from mesCodigo through MesNomeEnum.of, so it
     * always follows the month code given.
     */
    private MesNomeEnum mes;
    private ReferenciaTipo tipoReferencia;
    private Date dataPagamento;
    private Date dataFechamento;
    private Date primeiroDia;
    private Date ultimoDia;
    private Date primeiroDiaFrequencia;
    private Date ultimoDiaFrequencia;
    private Boolean encerrado;

    public ReferenciaMinVo(int codigo, String entidade, String ano, String mesCodigo, ReferenciaTipo tipo, Date dataPagamento, Date primeiroDia, Date ultimoDia, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, Boolean encerrado) {
        this.codigo = codigo;
        this.entidade = entidade;
        this.ano = ano;
        this.mesCodigo = mesCodigo;
        this.mes = MesNomeEnum.of(mesCodigo);
        this.tipoReferencia = tipo;
        this.dataPagamento = dataPagamento;
        this.primeiroDia = primeiroDia;
        this.ultimoDia = ultimoDia;
        this.primeiroDiaFrequencia = primeiroDiaFrequencia;
        this.ultimoDiaFrequencia = ultimoDiaFrequencia;
        this.encerrado = encerrado;
    }

    public ReferenciaMinVo(int codigo, String entidade, String ano, String mesCodigo, ReferenciaTipo tipo, Date dataPagamento, Date dataFechamento, Date primeiroDia, Date ultimoDia, Date primeiroDiaFrequencia, Date ultimoDiaFrequencia, Boolean encerrado) {
        this(codigo, entidade, ano, mesCodigo, tipo, dataPagamento, primeiroDia, ultimoDia, primeiroDiaFrequencia, ultimoDiaFrequencia, encerrado);
        this.dataFechamento = dataFechamento;
    }

    /**
     * A code of zero or below counts as absent. The no-argument constructor leaves codigo at 0, so
     * such an instance returns false.
     */
    public boolean exists() {
        return codigo > 0;
    }

    public final int getCodigo() {
        return codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public final String getAno() {
        return ano;
    }

    public final String getMesCodigo() {
        return mesCodigo;
    }

    public final MesNomeEnum getMes() {
        return mes;
    }

    public final ReferenciaTipo getTipoReferencia() {
        return tipoReferencia;
    }

    public final Date getDataPagamento() {
        return dataPagamento;
    }

    public Date getDataFechamento() {
        return dataFechamento;
    }

    public final Date getPrimeiroDia() {
        return primeiroDia;
    }

    public final Date getUltimoDia() {
        return ultimoDia;
    }

    public Date getPrimeiroDiaFrequencia() {
        return primeiroDiaFrequencia;
    }

    public Date getUltimoDiaFrequencia() {
        return ultimoDiaFrequencia;
    }

    public Boolean getEncerrado() {
        return encerrado;
    }

    /**
     * Builds a new instance and leaves this one untouched. mes is derived again from the same
     * mesCodigo.
     */
    public ReferenciaMinVo withCodigo(int codigo) {
        return new ReferenciaMinVo(codigo, entidade, ano, mesCodigo, tipoReferencia, dataPagamento, dataFechamento, primeiroDia, ultimoDia, primeiroDiaFrequencia, ultimoDiaFrequencia, encerrado);
    }

    /**
     * Puts the month code first, then a slash, then the year text; mesCodigo "03" with ano "A"
     * gives "03/A".
     */
    public String getMesAno() {
        return String.format("%s/%s", mesCodigo, ano);
    }

    /**
     * Uses only codigo, to match equals; for codigo 5 the result is 31 * 1 + 5 = 36.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + codigo;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class comparison means a ReferenciaCalculoVo never equals a ReferenciaMinVo, even
        // when both have the same codigo.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ReferenciaMinVo other = (ReferenciaMinVo) obj;
        if (codigo != other.codigo) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ReferenciaMinVo [codigo=" + codigo + ", ano=" + ano + ", mes=" + mesCodigo + ", tipoReferencia=" + tipoReferencia + ", dataPagamento=" + dataPagamento + "]";
    }

    /**
     * Calls intValue on the entity's code, so a Referencia whose code is null throws
     * NullPointerException.
     */
    public static ReferenciaMinVo create(final Referencia r) {
        return new ReferenciaMinVo(r.getCodigo().intValue(), r.getEntidadeCodigo(), r.getAno(), r.getMesCodigo(), r.getTipoReferencia(), r.getDataPagamento(), r.getDataFechamento(), r.getPrimeiroDia(), r.getUltimoDia(),
                r.getPrimeiroDiaFreq(), r.getUltimoDiaFreq(), r.getEncerrado());
    }

    public String getID() {
        return String.valueOf(this.codigo);
    }

    /**
     * Leaves every field at its default: codigo is 0, and all references, including mes and
     * encerrado, are null.
     */
    public ReferenciaMinVo() {
    }
}
