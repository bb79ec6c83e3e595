/*
 * Composite primary key for Sipimportfileexceptions, embedded as its columns FILEPARAMS and ITEM;
 * two keys match only when both ints match.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class SipimportfileexceptionsPK implements Serializable {
    private static final long serialVersionUID = 7616649069104608185L;

    /**
     * This is a primitive int, so an unset key part is 0 rather than null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "FILEPARAMS")
    private int fileparams;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private int item;

    public SipimportfileexceptionsPK() {
    }

    public SipimportfileexceptionsPK(int fileparams, int item) {
        this.fileparams = fileparams;
        this.item = item;
    }

    public int getFileparams() {
        return fileparams;
    }

    public void setFileparams(int fileparams) {
        this.fileparams = fileparams;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // Adds the two parts, so their order is lost: (3, 4) and (4, 3) both hash to 7, and equals
        // still tells them apart. The int sum wraps on overflow.
        int hash = 0;
        hash += fileparams;
        hash += item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof check also returns false for null.
        if (!(object instanceof SipimportfileexceptionsPK)) {
            return false;
        }
        SipimportfileexceptionsPK other = (SipimportfileexceptionsPK) object;
        if (this.fileparams != other.fileparams) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipimportfileexceptionsPK{" + "fileparams=" + fileparams + ", item=" + item + '}';
    }
    
    
}
