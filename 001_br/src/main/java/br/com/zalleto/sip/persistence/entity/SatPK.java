/*
 * Composite key for Sat, pairing a required Fpas code of one to three characters with a required
 * sat code of one to four characters. Equality compares both codes with null-aware checks, and the
 * hash is the sum of the two string hashes, so equal keys always hash alike for maps and for the
 * persistence provider.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SatPK implements Serializable {

    private static final long serialVersionUID = -4309029075750784533L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "CODFPAS")
    private String fpasCodigo;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CODSAT")
    private String satCodigo;

    public SatPK() {
    }

    /**
     * Values are stored as given, Fpas code first; the constructor does not check the size limits,
     * which apply when bean validation runs.
     */
    public SatPK(String codfpas, String codsat) {
        this.fpasCodigo = codfpas;
        this.satCodigo = codsat;
    }

    public String getFpasCodigo() {
        return fpasCodigo;
    }

    public void setFpasCodigo(String codfpas) {
        this.fpasCodigo = codfpas;
    }

    public String getSatCodigo() {
        return satCodigo;
    }

    public void setSatCodigo(String codsat) {
        this.satCodigo = codsat;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.fpasCodigo != null ? this.fpasCodigo.hashCode() : 0);
        // Summing makes the hash blind to order: keys ("1","2") and ("2","1") hash alike but are
        // not equal, which hashing allows.
        hash += (this.satCodigo != null ? this.satCodigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SatPK)) {
            return false;
        }
        SatPK other = (SatPK) object;
        if ((this.fpasCodigo == null && other.fpasCodigo != null)
                || (this.fpasCodigo != null && !this.fpasCodigo.equals(other.fpasCodigo))) {
            return false;
        }
        if ((this.satCodigo == null && other.satCodigo != null)
                || (this.satCodigo != null && !this.satCodigo.equals(other.satCodigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SatPK{" +
                "fpasCodigo='" + fpasCodigo + '\'' +
                ", satCodigo='" + satCodigo + '\'' +
                '}';
    }
}
