/*
 * Composite key of DuracaoFeriasFaixa: the RAIS bond code (RAIS) and the band number (ITEM). Item
 * is a primitive, so a new band reads 0 until the service numbers it.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embedded as the key of each band row, so equals and hashCode below decide identity in the
 * persistence context and in hash-based collections.
 */
@Embeddable
public class DuracaoFeriasFaixaPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Must hold one or two characters; validation rejects an empty string or a longer code.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "RAIS")
    private String rais;

    /**
     * Held as a primitive, so the not-null check here can never fail.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public DuracaoFeriasFaixaPK() {
    }

    public DuracaoFeriasFaixaPK(String rais, short item) {
        this.rais = rais;
        this.item = item;
    }

    public String getRais() {
        return rais;
    }

    public void setRais(String rais) {
        this.rais = rais;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    /**
     * Compares exact runtime classes, so an instance of a subclass never equals a plain key, even
     * with the same rais and item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DuracaoFeriasFaixaPK other = (DuracaoFeriasFaixaPK) o;
        return Objects.equals(rais, other.rais)
                && item == other.item;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal keys always land in the same
        // bucket.
        return Objects.hash(rais, item);
    }

    @Override
    public String toString() {
        return "DuracaoFeriasFaixaPK{rais=" + rais + ", item=" + item + "}";
    }
}
