/*
 * JPA entity for EVENTOS_GATILHO, linking a master Evento to a trigger Evento under the embedded
 * key pk. Both links are read-only, so their setters copy company and code into pk, which is
 * created on first access. codigoEventoGatilho maps the trigger-code column a third time, also
 * read-only, so it carries the loaded value. One query returns the trigger Evento objects
 * themselves; the other returns the link rows with the trigger fetched.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "EVENTOS_GATILHO")
@Audited
public class EventosGatilho implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Selects the trigger Evento entities, not link rows, for :eventoMestrePK. The inner joins
     * drop links whose master or trigger event is not found. Results are ordered by the trigger
     * code in the key.
     */
    public static final String FIND_BY_EVENTO_MESTRE = "SELECT eg FROM EventosGatilho ga JOIN ga.eventoMestre em JOIN ga.eventoGatilho eg WHERE em.eventoPK = :eventoMestrePK ORDER BY ga.pk.eventoGatilho";
    /**
     * Returns EventosGatilho rows, with the trigger Evento fetched through LEFT JOIN so rows
     * without a match are kept. Here the alias eg is the link row and ga is the event, the reverse
     * of the query above.
     */
    public static final String FIND_BY_EVENTO = "SELECT eg FROM EventosGatilho eg LEFT JOIN FETCH eg.eventoGatilho ga WHERE eg.eventoMestre.eventoPK = :eventoPK ORDER BY eg.pk.eventoGatilho";

    @EmbeddedId
    private EventosGatilhoPK pk;
    
    /**
     * Read-only on EMPRESA_MESTRE and EVENTO_MESTRE; setEventoMestre writes them through pk.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_MESTRE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_MESTRE", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento eventoMestre;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_GATILHO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_GATILHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento eventoGatilho;

    /**
     * Filled from EVENTO_GATILHO on load and never written back; setCodigoEventoGatilho changes
     * only the in-memory value, and setEventoGatilho does not refresh it.
     */
    @Column(name = "EVENTO_GATILHO", insertable = false, updatable = false)
    private String codigoEventoGatilho;
    
    public EventosGatilho() {
    }

    /**
     * Created lazily so the association setters can write into the key without a null check.
     */
    public EventosGatilhoPK getPk() {
        if (this.pk == null) {
            this.pk = new EventosGatilhoPK();
        }
        return pk;
    }

    public void setPk(EventosGatilhoPK id) {
        this.pk = id;
    }

    public Evento getEventoMestre() {
        return eventoMestre;
    }

    /**
     * Copies entity and code from the master event's getEventoPK() into pk; null clears both
     * parts.
     */
    public void setEventoMestre(Evento eventoMestre) {
        this.eventoMestre = eventoMestre;
        if (eventoMestre != null) {
            this.getPk().setEntidadeMestre(eventoMestre.getEventoPK().getEntidade());
            this.getPk().setEventoMestre(eventoMestre.getEventoPK().getCodigo());
        } else {
            this.getPk().setEntidadeMestre(null);
            this.getPk().setEventoMestre(null);
        }
    }

    public Evento getEventoGatilho() {
        return eventoGatilho;
    }

    /**
     * Copies entity and code from the trigger event's key into pk; null clears both parts.
     * codigoEventoGatilho keeps its old value until the row is reloaded.
     */
    public void setEventoGatilho(Evento eventoGatilho) {
        this.eventoGatilho = eventoGatilho;
        if (eventoGatilho != null) {
            this.getPk().setEntidadeGatilho(eventoGatilho.getEventoPK().getEntidade());
            this.getPk().setEventoGatilho(eventoGatilho.getEventoPK().getCodigo());
        } else {
            this.getPk().setEntidadeGatilho(null);
            this.getPk().setEventoGatilho(null);
        }
    }

    public String getCodigoEventoGatilho() {
        return codigoEventoGatilho;
    }

    public void setCodigoEventoGatilho(String codigoEventoGatilho) {
        this.codigoEventoGatilho = codigoEventoGatilho;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from pk alone, matching equals; a null pk contributes 0, giving 31.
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
        // Requires an exact class match, so a subclass instance never equals an EventosGatilho.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventosGatilho other = (EventosGatilho) obj;
        if (pk == null) {
            if (other.pk != null) {
                return false;
            }
        } else if (!pk.equals(other.pk)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventosGatilho [pk=" + pk + "]";
    }

}
