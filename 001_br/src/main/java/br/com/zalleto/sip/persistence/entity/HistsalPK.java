/*
 * Composite key of company (EMPRESA) and CODHISTSAL. Both parts take part in equals and hashCode,
 * and codhistsal is a primitive int, so a key built with the no-argument constructor holds 0 until
 * set.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistsalPK implements Serializable {

    private static final long serialVersionUID = 3620142673489752045L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODHISTSAL")
    private int codhistsal;

    public HistsalPK() {
    }

    public HistsalPK(String entidade, int codhistsal) {
        this.entidade = entidade;
        this.codhistsal = codhistsal;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public int getCodhistsal() {
        return codhistsal;
    }

    public void setCodhistsal(int codhistsal) {
        this.codhistsal = codhistsal;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += codhistsal;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistsalPK)) {
            return false;
        }
        HistsalPK other = (HistsalPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        // Primitive comparison, so there is no null case for the code. A missing entidade on both
        // sides counts as a match.
        if (this.codhistsal != other.codhistsal) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistsalPK{" +
                "entidade='" + entidade + '\'' +
                ", codhistsal=" + codhistsal +
                '}';
    }

}
