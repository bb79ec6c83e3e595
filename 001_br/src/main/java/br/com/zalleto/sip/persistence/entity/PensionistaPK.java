/*
 * Composite key of PENSIONISTAS: the entity code plus the two worker registros, each required and
 * length-limited by bean validation. Pensionista's association setters change it in place.
 * Equality and hashing compare all three parts by value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PensionistaPK implements Serializable {

    private static final long serialVersionUID = 1479338460207277293L;
    
    /**
     * One to three characters; this value is shared by both joined Trabalhador rows.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTROMORTO")
    private String registromorto;
    
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTROPENSIONISTA")
    private String registropensionista;

    /**
     * Needed by JPA; leaves all three parts null.
     */
    public PensionistaPK() {
    }

    public PensionistaPK(String entidade, String registromorto, String registropensionista) {
        this.entidade = entidade;
        this.registromorto = registromorto;
        this.registropensionista = registropensionista;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistromorto() {
        return registromorto;
    }

    public void setRegistromorto(String registromorto) {
        this.registromorto = registromorto;
    }

    public String getRegistropensionista() {
        return registropensionista;
    }

    public void setRegistropensionista(String registropensionista) {
        this.registropensionista = registropensionista;
    }

    /**
     * Adds the three string hashes, counting null as 0. Because addition ignores order, keys with
     * registromorto and registropensionista swapped hash the same, while equals still tells them
     * apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registromorto != null ? registromorto.hashCode() : 0);
        hash += (registropensionista != null ? registropensionista.hashCode() : 0);
        return hash;
    }

    /**
     * Compares part by part, treating two nulls as equal, and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PensionistaPK)) {
            return false;
        }
        PensionistaPK other = (PensionistaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registromorto == null && other.registromorto != null) || (this.registromorto != null && !this.registromorto.equals(other.registromorto))) {
            return false;
        }
        if ((this.registropensionista == null && other.registropensionista != null) || (this.registropensionista != null && !this.registropensionista.equals(other.registropensionista))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PensionistaPK{" +
                "entidade='" + entidade + '\'' +
                ", registromorto='" + registromorto + '\'' +
                ", registropensionista='" + registropensionista + '\'' +
                '}';
    }
}
