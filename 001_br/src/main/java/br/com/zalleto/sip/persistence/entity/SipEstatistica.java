/*
 * JPA entity for SIP_ESTATISTICA, keyed by a SipEstatisticaPK built from a cnpj and a funcao. It
 * records a required usage timestamp and an optional send timestamp. The (cnpj, funcao)
 * constructor sets only the key, so dhUso, which is @NotNull and non-optional, must be set before
 * the entity passes validation or is persisted. equals and hashCode rely only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIP_ESTATISTICA")
@Audited
public class SipEstatistica implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected SipEstatisticaPK sipEstatisticaPK;
    @Basic(optional = false)
    @NotNull
    @Column(name = "DH_USO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhUso;
    /**
     * Optional and never set by any constructor, so it stays null until setDhEnvio is called.
     */
    @Column(name = "DH_ENVIO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhEnvio;

    public SipEstatistica() {
    }

    public SipEstatistica(SipEstatisticaPK sipEstatisticaPK) {
        this.sipEstatisticaPK = sipEstatisticaPK;
    }

    public SipEstatistica(SipEstatisticaPK sipEstatisticaPK, Date dhUso) {
        this.sipEstatisticaPK = sipEstatisticaPK;
        this.dhUso = dhUso;
    }

    public SipEstatistica(String cnpj, String funcao) {
        this.sipEstatisticaPK = new SipEstatisticaPK(cnpj, funcao);
    }

    /**
     * No key is created on demand here; this returns null until a key is given.
     */
    public SipEstatisticaPK getSipEstatisticaPK() {
        return sipEstatisticaPK;
    }

    public void setSipEstatisticaPK(SipEstatisticaPK sipEstatisticaPK) {
        this.sipEstatisticaPK = sipEstatisticaPK;
    }

    public Date getDhUso() {
        return dhUso;
    }

    public void setDhUso(Date dhUso) {
        this.dhUso = dhUso;
    }

    public Date getDhEnvio() {
        return dhEnvio;
    }

    public void setDhEnvio(Date dhEnvio) {
        this.dhEnvio = dhEnvio;
    }

    @Override
    public int hashCode() {
        // Adds the key's hash to 0, so an instance without a key hashes to 0.
        int hash = 0;
        hash += (sipEstatisticaPK != null ? sipEstatisticaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipEstatistica)) {
            return false;
        }
        SipEstatistica other = (SipEstatistica) object;
        // Returns false when exactly one side lacks a key or when the keys differ. Two instances
        // without keys compare equal.
        if ((this.sipEstatisticaPK == null && other.sipEstatisticaPK != null) || (this.sipEstatisticaPK != null && !this.sipEstatisticaPK.equals(other.sipEstatisticaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipEstatistica[ sipEstatisticaPK=" + sipEstatisticaPK + " ]";
    }
}
