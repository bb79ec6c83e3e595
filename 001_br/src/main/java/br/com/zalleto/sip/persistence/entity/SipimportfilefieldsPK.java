/*
 * Composite primary key for Sipimportfilefields, embedded as columns FILEPARAMS and FIELD; two
 * keys match only when both ints match.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class SipimportfilefieldsPK implements Serializable {
    private static final long serialVersionUID = -2142442805006667234L;

    /**
     * This is a primitive int, so a key built with the no-arg constructor holds 0 in both parts
     * until they are set.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "FILEPARAMS")
    private int fileparams;
    @Basic(optional = false)
    @NotNull
    @Column(name = "FIELD")
    private int field;

    public SipimportfilefieldsPK() {
    }

    public SipimportfilefieldsPK(int fileparams, int field) {
        this.fileparams = fileparams;
        this.field = field;
    }

    public int getFileparams() {
        return fileparams;
    }

    public void setFileparams(int fileparams) {
        this.fileparams = fileparams;
    }

    public int getField() {
        return field;
    }

    public void setField(int field) {
        this.field = field;
    }

    @Override
    public int hashCode() {
        // Sums both parts, so (2, 5) hashes to 7 like (5, 2), while equals keeps them apart.
        // Overflow wraps silently.
        int hash = 0;
        hash += fileparams;
        hash += field;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null.
        if (!(object instanceof SipimportfilefieldsPK)) {
            return false;
        }
        SipimportfilefieldsPK other = (SipimportfilefieldsPK) object;
        if (this.fileparams != other.fileparams) {
            return false;
        }
        if (this.field != other.field) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // The owning entity's toString uses this, giving for example
        // SipimportfilefieldsPK{fileparams=2, field=5}.
        return "SipimportfilefieldsPK{" + "fileparams=" + fileparams + ", field=" + field + '}';
    }
    
}
