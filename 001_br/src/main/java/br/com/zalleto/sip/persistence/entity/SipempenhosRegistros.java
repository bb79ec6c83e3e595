/*
 * Maps SIPEMPENHOS_REGISTROS as an audited JPA entity keyed by the embedded SipempenhosRegistrosPK
 * (ID, EMPRESA, REGISTRO). It links read-only to a Trabalhador through the EMPRESA and REGISTRO
 * columns of that key. The key's values decide what is written, and the association only reads
 * them.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPEMPENHOS_REGISTROS")
@Audited
public class SipempenhosRegistros implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Must be non-null before persisting, since it supplies all three key columns.
     */
    @EmbeddedId
    protected SipempenhosRegistrosPK sipempenhosRegistrosPK;
    /**
     * insertable and updatable are false because EMPRESA and REGISTRO are already written by the
     * embedded key; setting trabalhador alone never changes those columns, so the key must be set
     * to match.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    public SipempenhosRegistros() {
    }

    public SipempenhosRegistros(SipempenhosRegistrosPK sipempenhosRegistrosPK) {
        this.sipempenhosRegistrosPK = sipempenhosRegistrosPK;
    }

    /**
     * Builds the composite key in place; entidade is stored in the EMPRESA column.
     */
    public SipempenhosRegistros(int id, String entidade, String registro) {
        this.sipempenhosRegistrosPK = new SipempenhosRegistrosPK(id, entidade, registro);
    }

    public SipempenhosRegistrosPK getSipempenhosRegistrosPK() {
        return sipempenhosRegistrosPK;
    }

    public void setSipempenhosRegistrosPK(SipempenhosRegistrosPK sipempenhosRegistrosPK) {
        this.sipempenhosRegistrosPK = sipempenhosRegistrosPK;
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
        // Delegates to the key's hash, so two rows with equal keys hash alike; a null key gives 0.
        hash += (sipempenhosRegistrosPK != null ? sipempenhosRegistrosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipempenhosRegistros)) {
            return false;
        }
        SipempenhosRegistros other = (SipempenhosRegistros) object;
        // Equality is that of the embedded keys; the trabalhador reference is ignored.
        if ((this.sipempenhosRegistrosPK == null && other.sipempenhosRegistrosPK != null) || (this.sipempenhosRegistrosPK != null && !this.sipempenhosRegistrosPK.equals(other.sipempenhosRegistrosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipempenhosRegistros[ sipempenhosRegistrosPK=" + sipempenhosRegistrosPK + " ]";
    }

}
