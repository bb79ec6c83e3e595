/*
 * Composite key of entidade (EMPRESA, 1 to 3 characters) and evento (EVENTO, 1 to 4 characters),
 * embedded by SipprEvento. Equality compares both strings field by field, treating two nulls as
 * equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipprEventoPK implements Serializable {

    private static final long serialVersionUID = 6160761207889871706L;

    /**
     * NotNull and Size are checked only by Bean Validation; the constructors and setters accept
     * any value, including null.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    public SipprEventoPK() {
    }

    public SipprEventoPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    /**
     * Sums the two string hashes, so swapped values give the same hash. For example, ("1", "2")
     * and ("2", "1") both give 49 + 50 = 99, yet equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipprEventoPK)) {
            return false;
        }
        SipprEventoPK other = (SipprEventoPK) object;
        // A null field matches only a null field, and a non-null field is compared with
        // String.equals; both fields must match.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipprEventoPK{" +
                "entidade='" + entidade + '\'' +
                ", evento='" + evento + '\'' +
                '}';
    }
}
