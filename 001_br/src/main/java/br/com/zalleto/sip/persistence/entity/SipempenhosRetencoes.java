/*
 * Maps one row of table SIPEMPENHOS_RETENCOES as a JPA entity that carries the project's @Audited
 * marker and is keyed by the embedded two-integer SipempenhosRetencoesPK. Besides its own FICHA,
 * CLASSIFICACAOCONTABIL and VALOR columns, it holds four lazily loaded many-to-one links:
 * Sipempenhos through IDEMPENHO, ScpiFornecedor, ScpiCentrocusto, and Evento through a two-column
 * key. Identity, hashing and toString all rest on the embedded key alone, so set the key before
 * instances go into hash-based collections or are compared.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPEMPENHOS_RETENCOES")
@Audited
public class SipempenhosRetencoes implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Composite identifier whose IDEMPENHO column is also the one the sipempenhos link reads, so
     * this key is what actually stores the parent reference.
     */
    @EmbeddedId
    protected SipempenhosRetencoesPK sipempenhosRetencoesPK;
    @Column(name = "FICHA")
    private Integer ficha;
    @Column(name = "CLASSIFICACAOCONTABIL")
    private Short classificacaocontabil;
    @Column(name = "VALOR")
    private Double valor;
    /**
     * Read-only join over IDEMPENHO, because that column is already written through the embedded
     * key. Assigning a different Sipempenhos here does not change the stored value; change
     * sipempenhosRetencoesPK instead.
     */
    @JoinColumn(name = "IDEMPENHO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipempenhos sipempenhos;
    @JoinColumn(name = "FORNECEDOR", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiFornecedor fornecedor;
    @JoinColumn(name = "CENTROCUSTO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private ScpiCentrocusto centrocusto;
    /**
     * Joins on two columns at once: this row's EMPRESA and EVENTO must match Evento's EMPRESA and
     * CODIGO. optional = false declares that the link is always present.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO")})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    public SipempenhosRetencoes() {
    }

    public SipempenhosRetencoes(SipempenhosRetencoesPK sipempenhosRetencoesPK) {
        this.sipempenhosRetencoesPK = sipempenhosRetencoesPK;
    }

    /**
     * Builds the key from raw ids without loading the parent; for example, (10, 3) yields a key
     * with idempenho 10 and idretencao 3.
     */
    public SipempenhosRetencoes(int idempenho, int idretencao) {
        this.sipempenhosRetencoesPK = new SipempenhosRetencoesPK(idempenho, idretencao);
    }

    public SipempenhosRetencoesPK getSipempenhosRetencoesPK() {
        return sipempenhosRetencoesPK;
    }

    public void setSipempenhosRetencoesPK(SipempenhosRetencoesPK sipempenhosRetencoesPK) {
        this.sipempenhosRetencoesPK = sipempenhosRetencoesPK;
    }

    public Integer getFicha() {
        return ficha;
    }

    public void setFicha(Integer ficha) {
        this.ficha = ficha;
    }

    public Short getClassificacaocontabil() {
        return classificacaocontabil;
    }

    public void setClassificacaocontabil(Short classificacaocontabil) {
        this.classificacaocontabil = classificacaocontabil;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Sipempenhos getSipempenhos() {
        return sipempenhos;
    }

    public void setSipempenhos(Sipempenhos sipempenhos) {
        this.sipempenhos = sipempenhos;
    }

    public ScpiFornecedor getFornecedor() {
        return fornecedor;
    }

    public void setFornecedor(ScpiFornecedor fornecedor) {
        this.fornecedor = fornecedor;
    }

    public ScpiCentrocusto getCentrocusto() {
        return centrocusto;
    }

    public void setCentrocusto(ScpiCentrocusto centrocusto) {
        this.centrocusto = centrocusto;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Hashes only the key, so two entities with equal keys land in the same bucket whatever
        // their other fields hold.
        hash += (sipempenhosRetencoesPK != null ? sipempenhosRetencoesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipempenhosRetencoes)) {
            return false;
        }
        SipempenhosRetencoes other = (SipempenhosRetencoes) object;
        if ((this.sipempenhosRetencoesPK == null && other.sipempenhosRetencoesPK != null) || (this.sipempenhosRetencoesPK != null && !this.sipempenhosRetencoesPK.equals(other.sipempenhosRetencoesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipempenhosRetencoes[ sipempenhosRetencoesPK=" + sipempenhosRetencoesPK + " ]";
    }

}
