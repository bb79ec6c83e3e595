/*
 * Embeddable composite key mapped to EMPRESA, EVENTO and ITEM: an entidade code of 1 to 3
 * characters, an evento code of 1 to 4 characters and a short item number. The constructor and
 * setters only store values. Both equals and hashCode use the same three fields, so equal keys
 * hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable

public class EventosIntervaloPK implements Serializable {

    private static final long serialVersionUID = 7292535750982607477L;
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
    /**
     * Because item is a primitive short, a key built with the no-argument constructor has item 0
     * rather than null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public EventosIntervaloPK() {
    }

    public EventosIntervaloPK(String entidade, String evento, short item) {
        this.entidade = entidade;
        this.evento = evento;
        this.item = item;
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Getters and Setters">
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

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }
    //</editor-fold>

    @Override
    public int hashCode() {
        // Plain sum of the two string hashes plus the item, which wraps silently on int overflow.
        // Item 5 adds exactly 5, and swapping the entidade and evento strings between fields
        // leaves the sum unchanged.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventosIntervaloPK)) {
            return false;
        }
        EventosIntervaloPK other = (EventosIntervaloPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        // The item is compared as a primitive, so it has no null case.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventosIntervaloPK{"
                + "entidade='" + entidade + '\''
                + ", evento='" + evento + '\''
                + ", item=" + item
                + '}';
    }
}
