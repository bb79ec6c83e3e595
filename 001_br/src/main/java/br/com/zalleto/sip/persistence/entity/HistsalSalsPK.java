/*
 * Three-part composite key of company (EMPRESA), CODHISTSAL and the REFSAL reference. There is no
 * argument constructor, so the key is built empty and filled through its setters before use. All
 * three parts feed equals and hashCode, and both handle null parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistsalSalsPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODHISTSAL")
    private Integer codhistsal;
    /**
     * A string of 1 to 10 characters, compared by exact string equality, so values differing only
     * in case or padding are different keys.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 10)
    @Column(name = "REFSAL")
    private String refsal;

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getCodhistsal() {
        return codhistsal;
    }

    public void setCodhistsal(Integer codhistsal) {
        this.codhistsal = codhistsal;
    }

    public String getRefsal() {
        return refsal;
    }

    public void setRefsal(String refsal) {
        this.refsal = refsal;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        // A null codhistsal adds 0 here, consistent with equals accepting a null code.
        hash += (codhistsal != null ? codhistsal.intValue() : 0);
        hash += (refsal != null ? refsal.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistsalSalsPK)) {
            return false;
        }
        HistsalSalsPK other = (HistsalSalsPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        // Objects.equals lets two null codes match and compares boxed values by value, not by
        // reference.
        if (!Objects.equals(this.codhistsal, other.codhistsal)) {
            return false;
        }
        if ((this.refsal == null && other.refsal != null) || (this.refsal != null && !this.refsal.equals(other.refsal))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistsalSalsPK{" +
                "entidade='" + entidade + '\'' +
                ", codhistsal=" + codhistsal +
                ", refsal='" + refsal + '\'' +
                '}';
    }

}
