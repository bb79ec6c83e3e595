/*
 * Composite key embedded in another entity, made of an entity code (EMPRESA) and an identifier
 * (ID). Equality and hashing use both parts, so the pair must be filled before the key is compared
 * or put in a hash set.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ResponsavelPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 18)
    @Column(name = "ID")
    private String identificador;

    public ResponsavelPK() {
    }

    /**
     * Stores id exactly as given, without the digit filtering that setIdentificador applies.
     */
    public ResponsavelPK(String entidade, String id) {
        this.entidade = entidade;
        this.identificador = id;
    }
    
    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getIdentificador() {
        return identificador;
    }

    /**
     * Drops every non-digit, so "123.456.789-00" becomes "12345678900". A key built through the
     * constructor with the punctuation kept will therefore not equal one set here. Null stays
     * null.
     */
    public void setIdentificador(String identificador) {
        this.identificador = identificador != null ? identificador.replaceAll("[^0-9]", "") : identificador;
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes. Swapping the values between the fields gives the same hash,
        // but equals still tells the two keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (identificador != null ? identificador.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ResponsavelPK)) {
            return false;
        }
        ResponsavelPK other = (ResponsavelPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.identificador == null && other.identificador != null) || (this.identificador != null && !this.identificador.equals(other.identificador))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ResponsavelPK{" + "entidade='" + entidade + '\'' + ", identificador='" + identificador + '\'' + '}';
    }
}
