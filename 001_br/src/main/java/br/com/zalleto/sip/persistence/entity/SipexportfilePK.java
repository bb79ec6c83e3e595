/*
 * Embeddable composite key for Sipexportfile, made of a one-to-three-character entity code stored
 * in EMPRESA and an int CODIGO. Equality and hashing combine both parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipexportfilePK implements Serializable {

    private static final long serialVersionUID = -1437899492724836342L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;

    public SipexportfilePK() {
    }

    public SipexportfilePK(String entidade, int codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        // The hash is the entity code's hash plus codigo. For example, "A" (hash 65) with codigo 3
        // gives 68, and large sums wrap around on int overflow.
        hash += codigo;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipexportfilePK)) {
            return false;
        }
        SipexportfilePK other = (SipexportfilePK) object;
        // A null entidade matches only another null, and non-null codes are compared
        // case-sensitively with String.equals.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if (this.codigo != other.codigo) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipexportfilePK{" +
                "entidade='" + entidade + '\'' +
                ", codigo=" + codigo +
                '}';
    }
}
