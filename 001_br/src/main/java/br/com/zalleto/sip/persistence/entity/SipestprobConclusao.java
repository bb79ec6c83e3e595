/*
 * Maps table SIPESTPROB_CONCLUSAO as an audited JPA entity keyed by an assigned integer CODIGO and
 * tied to one required, lazily loaded SipestprobPeriodoavaliacao through ITEM_PERIODO. It stores
 * three integer codes (DESEMPENHO, SITUACAO and AVALIADO_CONCORDA) and four date-only columns.
 * None of these fields is checked or derived here, so their allowed values are set wherever they
 * are written. Equality and hashing use codigo only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIPESTPROB_CONCLUSAO")
@Audited
public class SipestprobConclusao implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    
    /**
     * A plain Integer column with no range check here; null stands for an unset value.
     */
    @Column(name = "DESEMPENHO")
    private Integer desempenho;
    
    @Column(name = "SITUACAO")
    private Integer situacao;
    
    /**
     * The DATE temporal mapping keeps only year, month and day, so a Date set at 15:30 reads back
     * at midnight after a reload.
     */
    @Column(name = "DATA_COMISSAO")
    @Temporal(TemporalType.DATE)
    private Date dataComissao;

    @Column(name = "DATA_CHEFIA")
    @Temporal(TemporalType.DATE)
    private Date dataChefia;

    /**
     * Held as an Integer code rather than a Boolean, so more than two states fit; this class does
     * not fix what each code means.
     */
    @Column(name = "AVALIADO_CONCORDA")
    private Integer avaliadoConcorda;

    @Column(name = "DATA_AVALIADO")
    @Temporal(TemporalType.DATE)
    private Date dataAvaliado;

    @Column(name = "DATA_RECEBIMENTO")
    @Temporal(TemporalType.DATE)
    private Date dataRecebimento;
    
    /**
     * Required link: optional = false declares that every conclusion row has a period. The period
     * is fetched only when first accessed inside an open session.
     */
    @JoinColumn(name = "ITEM_PERIODO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobPeriodoavaliacao itemPeriodo;

    public SipestprobConclusao() {
    }

    public SipestprobConclusao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getDesempenho() {
        return desempenho;
    }

    public void setDesempenho(Integer desempenho) {
        this.desempenho = desempenho;
    }

    public Integer getSituacao() {
        return situacao;
    }

    public void setSituacao(Integer situacao) {
        this.situacao = situacao;
    }

    public Date getDataComissao() {
        return dataComissao;
    }

    public void setDataComissao(Date dataComissao) {
        this.dataComissao = dataComissao;
    }

    public Date getDataChefia() {
        return dataChefia;
    }

    public void setDataChefia(Date dataChefia) {
        this.dataChefia = dataChefia;
    }

    public Integer getAvaliadoConcorda() {
        return avaliadoConcorda;
    }

    public void setAvaliadoConcorda(Integer avaliadoConcorda) {
        this.avaliadoConcorda = avaliadoConcorda;
    }

    public Date getDataAvaliado() {
        return dataAvaliado;
    }

    public void setDataAvaliado(Date dataAvaliado) {
        this.dataAvaliado = dataAvaliado;
    }

    public Date getDataRecebimento() {
        return dataRecebimento;
    }

    public void setDataRecebimento(Date dataRecebimento) {
        this.dataRecebimento = dataRecebimento;
    }

    public SipestprobPeriodoavaliacao getItemPeriodo() {
        return itemPeriodo;
    }

    public void setItemPeriodo(SipestprobPeriodoavaliacao itemPeriodo) {
        this.itemPeriodo = itemPeriodo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // With codigo 7 the hash is 0 + Integer.valueOf(7).hashCode() = 7, and a null codigo gives
        // 0.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipestprobConclusao)) {
            return false;
        }
        SipestprobConclusao other = (SipestprobConclusao) object;
        // Null-safe comparison of the boxed ids: codigo 7 against 7 is equal, while 7 against 8 or
        // against null is not.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipestprobConclusao[ codigo=" + codigo + " ]";
    }

}
