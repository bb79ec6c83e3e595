/*
 * Composite primary key made of the EMPRESA and CARGO columns, held in the entidade and cargo
 * strings and embedded into an owning entity so that both columns together identify one row.
 * Equality and hashing use both fields, so instances can act as map keys or persistence
 * identities. Changing a field after the key is stored in a hash-based collection changes its
 * hash.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class UfrjCargosPK implements Serializable {

    private static final long serialVersionUID = -8531209169893656768L;

    /**
     * Required, from 1 to 3 characters; validation rejects null or empty values before persisting.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargo;


    public UfrjCargosPK() {
    }

    public UfrjCargosPK(String entidade, String cargo) {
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
        // Sums the two string hashes, with null counting as 0. Swapped values therefore hash
        // alike: entidade "1" with cargo "2" and entidade "2" with cargo "1" give the same hash,
        // while equals still tells them apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cargo != null ? cargo.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UfrjCargosPK)) {
            return false;
        }
        UfrjCargosPK other = (UfrjCargosPK) object;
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
        return "UfrjCargosPK{" +
                "entidade='" + entidade + '\'' +
                ", cargo='" + cargo + '\'' +
                '}';
    }
}
