/*
 * One rate band of a user-defined previdencia table (AliquotaPrevidenciaUsuario) for a month and
 * year: band number, value range and rate. Codes come from GEN_CODIGO_ALIQPREVUSRITENS and the
 * table code is kept in TABELA. The band accessors follow AliquotaNacional, so the overlap check of
 * the rate service applies to it as well. Identity rests on codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.AliquotaNacional;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ALIQPREVUSUARIO_ITENS")
@Audited
public class AliquotaPrevidenciaUsuarioItem implements Serializable, AliquotaNacional {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "TABELA")
    private Integer tabelaCodigo;

    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    @Column(name = "FAIXA")
    private Short faixa;

    @Column(name = "DE")
    private BigDecimal de;

    @Column(name = "ATE")
    private BigDecimal ate;

    @Column(name = "ALIQUOTA")
    private BigDecimal aliquota;

    /**
     * Read-only view of the owning table over EMPRESA and TABELA; tabelaCodigo writes TABELA.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "TABELA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private AliquotaPrevidenciaUsuario aliquotaPrevidenciaUsuario;

    public AliquotaPrevidenciaUsuarioItem() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getTabelaCodigo() {
        return tabelaCodigo;
    }

    public void setTabelaCodigo(Integer tabelaCodigo) {
        this.tabelaCodigo = tabelaCodigo;
    }

    @Override
    public String getAno() {
        return ano;
    }

    @Override
    public void setAno(String ano) {
        this.ano = ano;
    }

    @Override
    public String getMes() {
        return mes;
    }

    @Override
    public void setMes(String mes) {
        this.mes = mes;
    }

    @Override
    public Short getFaixa() {
        return faixa;
    }

    @Override
    public void setFaixa(Short faixa) {
        this.faixa = faixa;
    }

    @Override
    public BigDecimal getDe() {
        return de;
    }

    @Override
    public void setDe(BigDecimal de) {
        this.de = de;
    }

    @Override
    public BigDecimal getAte() {
        return ate;
    }

    public void setAte(BigDecimal ate) {
        this.ate = ate;
    }

    public BigDecimal getAliquota() {
        return aliquota;
    }

    public void setAliquota(BigDecimal aliquota) {
        this.aliquota = aliquota;
    }

    public AliquotaPrevidenciaUsuario getAliquotaPrevidenciaUsuario() {
        return aliquotaPrevidenciaUsuario;
    }

    public void setAliquotaPrevidenciaUsuario(AliquotaPrevidenciaUsuario aliquotaPrevidenciaUsuario) {
        this.aliquotaPrevidenciaUsuario = aliquotaPrevidenciaUsuario;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AliquotaPrevidenciaUsuarioItem)) {
            return false;
        }
        // Bands not yet saved have no codigo and are equal only to themselves.
        return codigo != null && codigo.equals(((AliquotaPrevidenciaUsuarioItem) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "AliquotaPrevidenciaUsuarioItem[ codigo=" + codigo + " ]";
    }
}
