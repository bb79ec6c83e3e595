/*
 * Audited JPA entity linking a Cargo to an Evento within one EMPRESA, keyed by the composite
 * EventoCargoPK over EMPRESA, CARGO and EVENTO. The cargo and evento associations are lazy and
 * read-only over those same columns, so only the key fields are written. setCargo and setEvento
 * copy each target's key parts into pk. Identity is the pk alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTOS_CARGO")
@Audited
public class EventoCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fetches evento in the same query and matches the whole Cargo key object bound to :cargoPK.
     */
    public static final String FIND_BY_CARGO = "SELECT ec FROM EventoCargo ec"
            + " LEFT JOIN FETCH ec.evento"
            + " WHERE ec.cargo.cargoPK = :cargoPK ";

    @EmbeddedId
    private EventoCargoPK pk;

    /**
     * EMPRESA appears in both join column sets, so cargo and evento must share the single entity
     * code held in pk.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Cargo cargo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento evento;

    /**
     * Creating pk up front lets the setters write key parts without a null check.
     */
    public EventoCargo() {
        pk = new EventoCargoPK();
    }

    
    /**
     * Recreates an empty key if setPk(null) was called, so callers of getPk never receive null.
     */
    public EventoCargoPK getPk() {
        if (pk == null) {
            pk = new EventoCargoPK();
        }
        return pk;
    }

    public void setPk(EventoCargoPK id) {
        this.pk = id;
    }

    /**
     * @return the cargo
     */
    public Cargo getCargo() {
        return cargo;
    }

    /**
     * @param cargo the cargo to set
     */
    public void setCargo(Cargo cargo) {
        // Both setters write entidadeCodigo, so the value left behind comes from whichever setter
        // ran last. Passing null to either one also clears the code for the other side: setCargo
        // with EMPRESA "001" followed by setEvento(null) leaves entidadeCodigo null.
        if (cargo != null && cargo.getCargoPK() != null) {
            this.getPk().setEntidadeCodigo(cargo.getCargoPK().getEntidade());
            this.getPk().setCargoCodigo(cargo.getCargoPK().getCodigo());
        } else {
            this.getPk().setEntidadeCodigo(null);
            this.getPk().setCargoCodigo(null);
        }
        this.cargo = cargo;
    }

    /**
     * @return the evento
     */
    public Evento getEvento() {
        return evento;
    }

    /**
     * @param evento the evento to set
     */
    public void setEvento(Evento evento) {
        if (evento != null && evento.getEventoPK() != null) {
            this.getPk().setEntidadeCodigo(evento.getEventoPK().getEntidade());
            this.getPk().setEventoCodigo(evento.getEventoPK().getCodigo());
        } else {
            this.getPk().setEntidadeCodigo(null);
            this.getPk().setEventoCodigo(null);
        }
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // A null pk contributes 0, giving 31.
        result = prime * result + ((pk == null) ? 0 : pk.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventoCargo other = (EventoCargo) obj;
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        } else if (!pk.equals(other.pk)) {
            return false;
        }
        return true;
    }

}
