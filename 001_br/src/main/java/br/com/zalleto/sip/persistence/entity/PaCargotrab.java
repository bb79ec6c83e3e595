/*
 * Maps rows of table PA_CARGOTRAB, whose whole identity is the three-part key held in
 * PaCargotrabPK; the entity maps no other columns. Equality and hashing delegate to that key, so
 * two instances holding equal EMPRESA, CARGO and PACARGO values stand for the same row in sets and
 * maps.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Entidade modelada de acordo com a tabela "PA_CARGOTRAB".
 *
 */
@Entity
@Table(name = "PA_CARGOTRAB")
@Audited
public class PaCargotrab implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected PaCargotrabPK paCargotrabPK;

    /**
     * JPA requires a no-argument constructor so the provider can create the instance before
     * setting the key from a row.
     */
    public PaCargotrab() {
    }

    public PaCargotrab(PaCargotrabPK paCargotrabPK) {
        this.paCargotrabPK = paCargotrabPK;
    }

    /**
     * Builds the key in the same argument order as the PaCargotrabPK constructor; all three are
     * strings, so swapped arguments still compile but name a different row.
     */
    public PaCargotrab(String entidade, String cargo, String pacargo) {
        this.paCargotrabPK = new PaCargotrabPK(entidade, cargo, pacargo);
    }

    public PaCargotrabPK getPaCargotrabPK() {
        return paCargotrabPK;
    }

    public void setPaCargotrabPK(PaCargotrabPK paCargotrabPK) {
        this.paCargotrabPK = paCargotrabPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paCargotrabPK != null ? paCargotrabPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaCargotrab)) {
            return false;
        }
        PaCargotrab other = (PaCargotrab) object;
        // When both keys are null this falls through to true, so two keyless instances are equal;
        // set the key before adding an instance to a hashed collection, since hashCode moves from
        // 0 once it is set.
        if ((this.paCargotrabPK == null && other.paCargotrabPK != null) || (this.paCargotrabPK != null && !this.paCargotrabPK.equals(other.paCargotrabPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PaCargotrab[ paCargotrabPK=" + paCargotrabPK + " ]";
    }
    
}
