/*
 * Composite key of an entity code (column EMPRESA) and a cargo code (column CARGO), embedded in an
 * owning entity and compared by value, so a row is found only when both parts match.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SiproCargoPK implements Serializable {

    private static final long serialVersionUID = -906181127202774866L;

    /**
     * Must be non-null and 1 to 3 characters when bean validation runs; the cargo part allows 1 to
     * 4.
     */
    @Column(name = "EMPRESA")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    private String entidade;

    @Column(name = "CARGO")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    private String cargo;

    public SiproCargoPK() {
    }

    public SiproCargoPK(String entidade, String cargo) {
        this.entidade = entidade;
        this.cargo = cargo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    @Override
    public int hashCode() {
        // Sums the hashes of the two parts, counting null as 0. Addition is symmetric, so keys
        // with entidade "1", cargo "2" and entidade "2", cargo "1" hash the same and only equals
        // tells them apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cargo != null ? cargo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SiproCargoPK)) {
            return false;
        }
        SiproCargoPK other = (SiproCargoPK) object;
        // A part matches when both sides are null or both are equal strings, so two keys with
        // every part null are equal.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.cargo == null && other.cargo != null) || (this.cargo != null && !this.cargo.equals(other.cargo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SiproCargoPK{" +
                "entidade='" + entidade + '\'' +
                ", cargo='" + cargo + '\'' +
                '}';
    }

}
