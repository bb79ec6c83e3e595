/*
 * Payroll event tied to a union (SINDICATO_EVENTO), keyed by SindicatoEventoPK of company, event
 * and union code. Both associations are read-only over the key columns: setEvento copies the
 * event's company and code into the key, and the union code is written by the service before
 * saving.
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

/**
 * Equality and hashing rest on the composite key alone. The hash therefore changes whenever
 * setEvento or setId alters the key, so fill the key before putting an instance in a hash-based
 * set or map.
 */
@Entity
@Table(name = "SINDICATO_EVENTO")
@Audited
public class SindicatoEvento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Created up front so that setEvento can write into it straight away. If setId(null) is called
     * and setEvento is then given a non-null event, a NullPointerException is thrown.
     */
    @EmbeddedId
    private SindicatoEventoPK id = new SindicatoEventoPK();

    /**
     * Read-only view of the SINDICATO key column, loaded lazily. Assigning a different union here
     * does not change the stored union, which comes only from id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "SINDICATO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Sindicato sindicato;

    /**
     * Joined on two key columns, company and event code, which are written only through id.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento evento;

    public SindicatoEvento() {
    }

    public SindicatoEventoPK getId() {
        return id;
    }

    public void setId(SindicatoEventoPK id) {
        this.id = id;
    }

    public Sindicato getSindicato() {
        return sindicato;
    }

    /**
     * Unlike setEvento, this leaves id untouched, so the union code in the key must be set
     * separately.
     */
    public void setSindicato(Sindicato sindicato) {
        this.sindicato = sindicato;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Keeps id in step with the event. For example, an event whose key holds company 001 and code
     * 500 sets id to company 001 and event 500. Passing null clears the reference but keeps the
     * company and event code already in id.
     */
    public void setEvento(Evento evento) {
        this.evento = evento;
        if (evento != null) {
            this.id.setEmpresa(evento.getEventoPK().getEntidade());
            this.id.setEvento(evento.getEventoPK().getCodigo());
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        // Uses an instanceof test, then compares the keys with SindicatoEventoPK.equals through
        // Objects.equals. A null key equals only another null key.
        if (!(object instanceof SindicatoEvento)) {
            return false;
        }
        return Objects.equals(this.id, ((SindicatoEvento) object).id);
    }

    @Override
    public String toString() {
        return "entity.SindicatoEvento[ id=" + id + " ]";
    }
}
