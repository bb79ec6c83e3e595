/*
 * Stores three optional integer values, simam, simap and siap, for one entidade/evento pair in
 * SIPPR_EVENTO. The pair lives in SipprEventoPK, which getSipprEventoPK creates on demand. That
 * key is the only input to hashCode and equals.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SIPPR_EVENTO")
@Audited
public class SipprEvento implements Serializable {

    /**
     * Matches only the evento part of the key, so one event code can return one row per entidade;
     * bind :pk to the event code string.
     */
    public static final String FIND_BY_EVENTO = "SELECT pr FROM SipprEvento pr WHERE pr.sipprEventoPK.evento = :pk ";
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected SipprEventoPK sipprEventoPK;
    
    /**
     * Nullable wrapper columns: an unset value stays null rather than 0, and callers must check
     * before unboxing.
     */
    @Column(name = "SIMAM")
    private Integer simam;
    @Column(name = "SIMAP")
    private Integer simap;
    @Column(name = "SIAP")
    private Integer siap;

    public SipprEvento() {
    }

    public SipprEvento(SipprEventoPK sipprEventoPK) {
        this.sipprEventoPK = sipprEventoPK;
    }

    public SipprEvento(String entidade, String evento) {
        this.sipprEventoPK = new SipprEventoPK(entidade, evento);
    }

    /**
     * Creates an empty key on first access so its parts can be set directly; hashCode and equals
     * read the field and still see null until then.
     */
    public SipprEventoPK getSipprEventoPK() {
        if (sipprEventoPK == null) {
            sipprEventoPK = new SipprEventoPK();
        }
        return sipprEventoPK;
    }

    public void setSipprEventoPK(SipprEventoPK sipprEventoPK) {
        this.sipprEventoPK = sipprEventoPK;
    }

    public Integer getSimam() {
        return simam;
    }

    public void setSimam(Integer simam) {
        this.simam = simam;
    }

    public Integer getSimap() {
        return simap;
    }

    public void setSimap(Integer simap) {
        this.simap = simap;
    }

    public Integer getSiap() {
        return siap;
    }

    public void setSiap(Integer siap) {
        this.siap = siap;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipprEventoPK != null ? sipprEventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipprEvento)) {
            return false;
        }
        SipprEvento other = (SipprEvento) object;
        if ((this.sipprEventoPK == null && other.sipprEventoPK != null) || (this.sipprEventoPK != null && !this.sipprEventoPK.equals(other.sipprEventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipprEvento[ sipprEventoPK=" + sipprEventoPK + " ]";
    }
    
}
