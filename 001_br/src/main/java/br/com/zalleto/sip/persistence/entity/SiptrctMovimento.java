/*
 * Maps one row of SIPTRCT_MOVIMENTO as a JPA entity. It is identified by an embedded
 * SiptrctMovimentoPK and carries a quantity, a value and a NOMEALTERADO text. A lazily loaded,
 * read-only many-to-one link reaches the Bases row that shares three of the key's columns.
 * Identity for equals and hashCode comes only from the embedded key, so any two instances with
 * equal keys count as the same movement.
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
@Table(name = "SIPTRCT_MOVIMENTO")
@Audited
public class SiptrctMovimento implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key's EMPRESA, REGISTRO and REFERENCIA columns are the same ones the bases join reads,
     * so the key alone decides which Bases row is linked.
     */
    @EmbeddedId
    protected SiptrctMovimentoPK siptrctMovimentoPK;
    /**
     * Wrapper types let a NULL column stay null instead of becoming 0.0.
     */
    @Column(name = "QTDE")
    private Double qtde;
    @Column(name = "VALOR")
    private Double valor;

    @Column(name = "NOMEALTERADO")
    private String nomeAlterado;

    /**
     * Not insertable or updatable because these columns are already written through the embedded
     * key; setBases does not change the stored row, so changing the linked Bases means changing
     * the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;

    public SiptrctMovimento() {
    }

    public SiptrctMovimento(SiptrctMovimentoPK siptrctMovimentoPK) {
        this.siptrctMovimentoPK = siptrctMovimentoPK;
    }

    /**
     * Builds the key from its five parts; qtde, valor, nomeAlterado and bases stay null.
     */
    public SiptrctMovimento(String entidade, String registro, int referencia, String rubricaTrct, short rubricaTrctItem) {
        this.siptrctMovimentoPK = new SiptrctMovimentoPK(entidade, registro, referencia, rubricaTrct, rubricaTrctItem);
    }

    public SiptrctMovimentoPK getSiptrctMovimentoPK() {
        return siptrctMovimentoPK;
    }

    public void setSiptrctMovimentoPK(SiptrctMovimentoPK siptrctMovimentoPK) {
        this.siptrctMovimentoPK = siptrctMovimentoPK;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        this.bases = bases;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key, giving 0 while no key is set.
        hash += (siptrctMovimentoPK != null ? siptrctMovimentoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SiptrctMovimento)) {
            return false;
        }
        SiptrctMovimento other = (SiptrctMovimento) object;
        // Equal when both keys are null or when SiptrctMovimentoPK.equals holds; qtde, valor and
        // bases never take part.
        if ((this.siptrctMovimentoPK == null && other.siptrctMovimentoPK != null) || (this.siptrctMovimentoPK != null && !this.siptrctMovimentoPK.equals(other.siptrctMovimentoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiptrctMovimento[ siptrctMovimentoPK=" + siptrctMovimentoPK + " ]";
    }

    public String getNomeAlterado() {
        return nomeAlterado;
    }

    public void setNomeAlterado(String nomeAlterado) {
        this.nomeAlterado = nomeAlterado;
    }
}
