/*
 * Maps SIPWEB_ACESSO_TRABALHADOR as a JPA entity identified by the five-part SipwebAcessoTrabPK.
 * That key holds company, registration, login, access time and attempt number. Through the key's
 * EMPRESA and REGISTRO columns it also exposes a lazy, read-only link to a Trabalhador. Equality
 * and hashing rely only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPWEB_ACESSO_TRABALHADOR")
@Audited
public class SipwebAcessoTrab implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Its EMPRESA and REGISTRO columns are the ones the Trabalhador join reads.
     */
    @EmbeddedId
    protected SipwebAcessoTrabPK sipwebAcessoTrabPK;
    /**
     * Read-only because both columns are written through the embedded key; setTrabalhador does not
     * change which worker the stored row refers to.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public SipwebAcessoTrab() {
    }

    public SipwebAcessoTrab(SipwebAcessoTrabPK sipwebAcessoTrabPK) {
        this.sipwebAcessoTrabPK = sipwebAcessoTrabPK;
    }

    /**
     * Builds the key from its five parts and leaves trabalhador null until the persistence
     * provider loads it.
     */
    public SipwebAcessoTrab(String entidade, String registro, String login, Date dataAcesso, Long tentativa) {
        this.sipwebAcessoTrabPK = new SipwebAcessoTrabPK(entidade, registro, login, dataAcesso, tentativa);
    }

    public SipwebAcessoTrabPK getSipwebAcessoTrabPK() {
        return sipwebAcessoTrabPK;
    }

    public void setSipwebAcessoTrabPK(SipwebAcessoTrabPK sipwebAcessoTrabPK) {
        this.sipwebAcessoTrabPK = sipwebAcessoTrabPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key's hash, giving 0 when no key is set.
        hash += (sipwebAcessoTrabPK != null ? sipwebAcessoTrabPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipwebAcessoTrab)) {
            return false;
        }
        SipwebAcessoTrab other = (SipwebAcessoTrab) object;
        // Equal when both keys are null or the keys are equal; trabalhador is never compared.
        if ((this.sipwebAcessoTrabPK == null && other.sipwebAcessoTrabPK != null) || (this.sipwebAcessoTrabPK != null && !this.sipwebAcessoTrabPK.equals(other.sipwebAcessoTrabPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipwebAcessoTrab[ sipwebAcessoTrabPK=" + sipwebAcessoTrabPK + " ]";
    }
}
