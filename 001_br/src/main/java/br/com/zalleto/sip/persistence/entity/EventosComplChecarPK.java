/*
 * Composite key of EventosComplChecar, made of company code (1–3 characters) and event code (1–4
 * characters). Both are required by the validation annotations. equals and hashCode cover both
 * parts by value, treating two nulls as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class EventosComplChecarPK implements Serializable {

    private static final long serialVersionUID = 727545841051589798L;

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

    public EventosComplChecarPK() {
    }

    public EventosComplChecarPK(String entidade, String evento) {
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
     * Sum of the two string hashes, nulls counting as 0. Swapped values such as ("01","02") and
     * ("02","01") collide, but equals compares by position and keeps them distinct.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    /**
     * Null-safe per field, so keys with both parts null are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosComplChecarPK)) {
            return false;
        }
        EventosComplChecarPK other = (EventosComplChecarPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    /**
     * Quotes both parts, so an empty string shows as '' and a null as 'null'.
     */
    @Override
    public String toString() {
        return "EventosComplChecarPK{"
                + "entidade='" + entidade + '\''
                + ", evento='" + evento + '\''
                + '}';
    }
}
