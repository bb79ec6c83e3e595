/*
 * Event linked to a Vinculo, keyed by entity, vinculo and event codes (EventoVinculoPK). Both
 * associations only read the key columns; setVinculo and setEvento copy their keys into it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTO_VINCULO")
@Audited
public class EventoVinculo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is created up front so that setVinculo and setEvento can write into it. If
     * setPk(null) is called, a later call to either setter with a non-null argument throws
     * NullPointerException.
     */
    @EmbeddedId
    private EventoVinculoPK pk = new EventoVinculoPK();

    @JoinColumns({
        // Both links are read-only and share EMPRESA, so the row's columns come only from pk. Only
        // setVinculo fills pk's entity code; setEvento writes just the event code.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Vinculo vinculo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    public EventoVinculoPK getPk() {
        return pk;
    }

    public void setPk(EventoVinculoPK pk) {
        this.pk = pk;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * For example, a vinculo keyed (entidade "001", codigo "12") sets pk to entidade "001" and
     * vinculo "12". A null argument clears only the link and leaves the earlier key values in pk.
     */
    public void setVinculo(Vinculo vinculo) {
        if (vinculo != null) {
            pk.setEntidade(vinculo.getVinculoPK().getEntidade());
            pk.setVinculo(vinculo.getVinculoPK().getCodigo());
        }
        this.vinculo = vinculo;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * A null argument leaves pk's event code as it was.
     */
    public void setEvento(Evento evento) {
        if (evento != null) {
            pk.setEvento(evento.getEventoPK().getCodigo());
        }
        this.evento = evento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof, unlike the exact class check in EventoPK, lets a subclass instance equal
        // this one when the keys match.
        if (!(o instanceof EventoVinculo)) {
            return false;
        }
        return Objects.equals(pk, ((EventoVinculo) o).getPk());
    }

    @Override
    public int hashCode() {
        // The setters above change pk's fields, so calling them while the object sits in a HashSet
        // or HashMap changes its hash.
        return Objects.hashCode(pk);
    }

    @Override
    public String toString() {
        return "EventoVinculo[ pk=" + pk + " ]";
    }
}
