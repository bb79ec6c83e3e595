/*
 * JPA entity for CODSEFIP_RAIS whose only state is a composite key built from a RAIS code and a
 * SEFIP code, so each row records one pairing of the two. Identity, hashing and toString all come
 * from that key, and the accessors use the Codsefip spelling.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "CODSEFIP_RAIS")
@Audited
public class CodigoSefipRais implements Serializable {
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected CodigoSefipRaisPK codigoSefipRaisPK;

    /**
     * Leaves the key null: hashCode is then 0, and equals treats any two keyless instances as
     * equal until a key is set.
     */
    public CodigoSefipRais() {
    }

    public CodigoSefipRais(CodigoSefipRaisPK codigoSefipRaisPK) {
        this.codigoSefipRaisPK = codigoSefipRaisPK;
    }

    /**
     * Arguments go to CodigoSefipRaisPK in the order rais, then sefip.
     */
    public CodigoSefipRais(String rais, String sefip) {
        this.codigoSefipRaisPK = new CodigoSefipRaisPK(rais, sefip);
    }

    public CodigoSefipRaisPK getCodsefipRaisPK() {
        return codigoSefipRaisPK;
    }

    public void setCodsefipRaisPK(CodigoSefipRaisPK codigoSefipRaisPK) {
        this.codigoSefipRaisPK = codigoSefipRaisPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigoSefipRaisPK != null ? codigoSefipRaisPK.hashCode() : 0);
        return hash;
    }

    /**
     * Equal when both keys are equal or both are null; a null or foreign argument fails the
     * instanceof test.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CodigoSefipRais)) {
            return false;
        }
        CodigoSefipRais other = (CodigoSefipRais) object;
        if ((this.codigoSefipRaisPK == null && other.codigoSefipRaisPK != null) || (this.codigoSefipRaisPK != null && !this.codigoSefipRaisPK.equals(other.codigoSefipRaisPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CodsefipRais[ codsefipRaisPK=" + codigoSefipRaisPK + " ]";
    }
}
