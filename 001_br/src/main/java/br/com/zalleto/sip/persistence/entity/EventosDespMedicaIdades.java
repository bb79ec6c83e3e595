/*
 * Age band of a medical-expense event (EventoDespesaMedica). Codes come from
 * GEN_EVENTOS_DESPMEDICA_IDADES; the event is joined on EMPRESA and EVENTO, which this mapping
 * writes.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "EVENTOS_DESPMEDICA_IDADES")
@Audited
public class EventosDespMedicaIdades implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generation strategy is declared, so codigo must be set before the entity is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @JoinColumns({
        // The join columns keep their default insert and update settings, so EMPRESA and EVENTO
        // are written from the linked EventoDespesaMedica. Passing null to the setter stores null
        // in both columns.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "EVENTO", referencedColumnName = "EVENTO")})
    @ManyToOne(fetch = FetchType.LAZY)
    private EventoDespesaMedica eventoDespesaMedica;

    public EventosDespMedicaIdades() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public EventoDespesaMedica getEventoDespesaMedica() {
        return eventoDespesaMedica;
    }

    /**
     * There is no separate key field to keep in step; the two join columns are taken from this
     * object when the row is written.
     */
    public void setEventoDespesaMedica(EventoDespesaMedica eventoDespesaMedica) {
        this.eventoDespesaMedica = eventoDespesaMedica;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EventosDespMedicaIdades)) {
            return false;
        }
        // Two unsaved rows with a null codigo compare equal here, so a HashSet keeps only one of
        // them.
        return Objects.equals(codigo, ((EventosDespMedicaIdades) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "EventosDespMedicaIdades[ codigo=" + codigo + " ]";
    }
}
