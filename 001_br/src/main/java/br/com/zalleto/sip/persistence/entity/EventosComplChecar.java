/*
 * Marks an event, identified by company and event code, as a row of EVENTOS_COMPL_CHECAR. The row
 * holds nothing but its key and a one-to-one link to that Evento. The link's join columns are the
 * key's columns and are read-only, so only the key decides which event is stored. setEventos
 * assigns the in-memory association alone, and getEventosComplChecarPK returns null until a key is
 * given.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTOS_COMPL_CHECAR")
@Audited
public class EventosComplChecar implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected EventosComplChecarPK eventosComplChecarPK;
    /**
     * EMPRESA and EVENTO are the key's own columns, so this association can only mirror the key
     * and is never written from here.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    public EventosComplChecar() {
    }

    public EventosComplChecar(EventosComplChecarPK eventosComplChecarPK) {
        this.eventosComplChecarPK = eventosComplChecarPK;
    }

    public EventosComplChecar(String entidade, String evento) {
        this.eventosComplChecarPK = new EventosComplChecarPK(entidade, evento);
    }

    /**
     * Unlike the other entities here, no empty key is created on access; the result is null until
     * a key is set.
     */
    public EventosComplChecarPK getEventosComplChecarPK() {
        return eventosComplChecarPK;
    }

    public void setEventosComplChecarPK(EventosComplChecarPK eventosComplChecarPK) {
        this.eventosComplChecarPK = eventosComplChecarPK;
    }

    public Evento getEventos() {
        return eventos;
    }

    /**
     * Does not touch the key; a new row needs its key set separately to point at this event.
     */
    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    /**
     * Depends only on the key, and two entities with null keys are equal.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventosComplChecarPK != null ? eventosComplChecarPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosComplChecar)) {
            return false;
        }
        EventosComplChecar other = (EventosComplChecar) object;
        if ((this.eventosComplChecarPK == null && other.eventosComplChecarPK != null) || (this.eventosComplChecarPK != null && !this.eventosComplChecarPK.equals(other.eventosComplChecarPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventosComplChecar[ eventosComplChecarPK=" + eventosComplChecarPK + " ]";
    }

}
