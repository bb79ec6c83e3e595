/*
 * Composite key of PericiaAfastamento, embedded as its id and made of the PERICIA_ID and
 * AFASTAMENTO_ID ints. Equality and hash both use the two ints, which lets keys work in hash
 * collections and in the persistence context's identity lookups.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class PericiaAfastamentoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "PERICIA_ID",
            insertable = false,
            updatable = false,
            nullable = false)
    private int periciaId;
    @Column(name = "AFASTAMENTO_ID",
            insertable = false,
            updatable = false,
            nullable = false)
    private int afastamentoId;

    public int getPericiaId() {
        return periciaId;
    }

    public void setPericiaId(int periciaId) {
        this.periciaId = periciaId;
    }

    public int getAfastamentoId() {
        return afastamentoId;
    }

    public void setAfastamentoId(int afastamentoId) {
        this.afastamentoId = afastamentoId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses instanceof rather than getClass, so a subclass instance with the same two ids
        // counts as equal.
        if (!(other instanceof PericiaAfastamentoPK)) {
            return false;
        }
        PericiaAfastamentoPK castOther = (PericiaAfastamentoPK) other;
        return periciaId == castOther.periciaId &&
                afastamentoId == castOther.afastamentoId;
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 from a seed of 17. For example, periciaId 2 and afastamentoId 5 give
        // (17*31+2)*31+5 = 529*31+5 = 16404, and large ids simply wrap around.
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.periciaId;
        hash = hash * prime + this.afastamentoId;
        return hash;
    }

    @Override
    public String toString() {
        return "PericiaAfastamentoPK{" +
                "periciaId=" + periciaId +
                ", afastamentoId=" + afastamentoId +
                '}';
    }
}
