/*
 * Composite key of the EMPRESA and SECRETARIA columns, embedded by UfrjSecretarias; validation
 * requires both parts, with lengths of 1 to 3 and 1 to 6. equals compares both strings with
 * null-safe checks, and hashCode sums their hashes. Keeping the two consistent lets the key work
 * in hash-based collections and as a persistence identity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class UfrjSecretariasPK implements Serializable {

    private static final long serialVersionUID = 8033009306307135385L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "SECRETARIA")
    private String secretaria;


    /**
     * No-argument constructor that lets JPA create the embeddable before filling its fields.
     */
    public UfrjSecretariasPK() {
    }

    public UfrjSecretariasPK(String entidade, String secretaria) {
        this.entidade = entidade;
        this.secretaria = secretaria;

    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getSecretaria() {
        return secretaria;
    }

    public void setSecretaria(String secretaria) {
        this.secretaria = secretaria;
    }

    @Override
    public int hashCode() {
        // Adding the hashes makes the order of the parts irrelevant: values "A","B" hash like
        // "B","A". That only costs a collision, since equals compares field by field.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (secretaria != null ? secretaria.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UfrjSecretariasPK)) {
            return false;
        }
        UfrjSecretariasPK other = (UfrjSecretariasPK) object;
        // Each test returns false when exactly one side is null or when the values differ; two
        // nulls count as equal.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.secretaria == null && other.secretaria != null) || (this.secretaria != null && !this.secretaria.equals(other.secretaria))) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "UfrjSecretariasPK{" +
                "entidade='" + entidade + '\'' +
                ", secretaria='" + secretaria + '\'' +
                '}';
    }
}
