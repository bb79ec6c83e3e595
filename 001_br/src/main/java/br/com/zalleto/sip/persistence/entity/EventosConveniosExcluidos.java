/*
 * JPA entity for rows of EVENTOS_CONVENIOS_EXCLUIDOS, each keyed by a five-part embedded key and
 * holding three nullable Double amounts. It also has two lazy links, to Evento and to Bases, which
 * read their join columns from that same key. Both links are read-only, so the key is the only
 * thing written for those columns. Identity rests only on the key: two instances with the same key
 * are equal whatever their amounts or links hold.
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
@Table(name = "EVENTOS_CONVENIOS_EXCLUIDOS")
@Audited
public class EventosConveniosExcluidos implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Only writer of EMPRESA, REGISTRO, REFERENCIA, EVENTO and ITEM, because both associations
     * below are marked read-only on those columns.
     */
    @EmbeddedId
    protected EventosConveniosExcluidosPK eventosConveniosExcluidosPK;

    @Column(name = "VALOR_INTEGRAL")
    private Double valorIntegral;

    @Column(name = "VALOR_RESTANTE")
    private Double valorRestante;

    @Column(name = "VALOR_DESCONTADO")
    private Double valorDescontado;

    /**
     * Joins on EMPRESA and EVENTO from the key, read-only; calling setEventos with a different
     * Evento leaves the key and the stored columns unchanged, so the caller must keep them
     * consistent.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    /**
     * Joins Bases on EMPRESA, REGISTRO and REFERENCIA of the same row, read-only; optional=false
     * declares that such a Bases row always exists.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;

    public EventosConveniosExcluidos() {
    }

    public EventosConveniosExcluidos(EventosConveniosExcluidosPK eventosConveniosExcluidosPK) {
        this.eventosConveniosExcluidosPK = eventosConveniosExcluidosPK;
    }

    /**
     * Arguments follow the key's constructor order: company, registration, reference, event code,
     * item.
     */
    public EventosConveniosExcluidos(String entidade, String registro, int referencia, String evento, short item) {
        this.eventosConveniosExcluidosPK = new EventosConveniosExcluidosPK(entidade, registro, referencia, evento, item);
    }

    public EventosConveniosExcluidosPK getEventosConveniosExcluidosPK() {
        return eventosConveniosExcluidosPK;
    }

    public void setEventosConveniosExcluidosPK(EventosConveniosExcluidosPK eventosConveniosExcluidosPK) {
        this.eventosConveniosExcluidosPK = eventosConveniosExcluidosPK;
    }

    public Double getValorIntegral() {
        return valorIntegral;
    }

    public void setValorIntegral(Double valorIntegral) {
        this.valorIntegral = valorIntegral;
    }

    public Double getValorRestante() {
        return valorRestante;
    }

    public void setValorRestante(Double valorRestante) {
        this.valorRestante = valorRestante;
    }

    public Double getValorDescontado() {
        return valorDescontado;
    }

    public void setValorDescontado(Double valorDescontado) {
        this.valorDescontado = valorDescontado;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        this.bases = bases;
    }

    @Override
    public int hashCode() {
        // Uses the key's hash, or 0 when the key is null, so it agrees with equals.
        int hash = 0;
        hash += (eventosConveniosExcluidosPK != null ? eventosConveniosExcluidosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also returns false for null, and accepts subclasses.
        if (!(object instanceof EventosConveniosExcluidos)) {
            return false;
        }
        EventosConveniosExcluidos other = (EventosConveniosExcluidos) object;
        // Null-safe: two instances that both have no key compare equal, so two fresh no-arg
        // instances are equal to each other, and a HashSet would keep only one of them.
        if ((this.eventosConveniosExcluidosPK == null && other.eventosConveniosExcluidosPK != null) || (this.eventosConveniosExcluidosPK != null && !this.eventosConveniosExcluidosPK.equals(other.eventosConveniosExcluidosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventosConveniosExcluidos[ eventosConveniosExcluidosPK=" + eventosConveniosExcluidosPK + " ]";
    }

}
