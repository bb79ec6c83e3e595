/*
 * JPA entity for the SIPSP_EVENTO table, which holds an event's São Paulo audit-reporting data.
 * Rows are keyed by entity code plus event code through EventoTCESPPK. Classification, nature and
 * ceiling-calculation flags are stored as raw codes and converted to enums on every get and set.
 * The lazy evento association reuses the two key columns, so the key fields alone decide which row
 * this is. equals and hashCode use only the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPSP_EVENTO")
@IdClass(EventoTCESPPK.class)
@Audited
public class EventoTCESP implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidadeCodigo;

    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String eventoCodigo;

    /**
     * The raw code is kept in the field. Callers see it only as ClassificacaoEventoAUDESP through
     * the getter and setter.
     */
    @Column(name = "CODIGO", nullable = false)
    private Integer classificacao;

    @Column(name = "NATUREZA")
    private Integer natureza;

    /**
     * Stored as a String code and exposed as CalculoTetoConstitucionalTceSp.
     */
    @Column(name = "ENTRA_CALCULO_TETO")
    private String entraCalculoTeto;

    @Column(name = "EVENTO_TCESP")
    private String eventoAudesp;

    /**
     * Both join columns are read-only and shared with the key. Calling setEvento changes only the
     * in-memory link; the row stays identified by entidadeCodigo and eventoCodigo.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    private Evento evento;

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getEventoCodigo() {
        return eventoCodigo;
    }

    public void setEventoCodigo(String eventoCodigo) {
        this.eventoCodigo = eventoCodigo;
    }

    /**
     * Builds a new enum value from the stored code on each call. No enum instance is cached.
     */
    public ClassificacaoEventoAUDESP getClassificacao() {
        return ClassificacaoEventoAUDESP.toEntity(classificacao);
    }

    /**
     * Stores only the enum's code. Passing null throws NullPointerException, because getCodigo is
     * called before assignment.
     */
    public void setClassificacao(ClassificacaoEventoAUDESP classificacao) {
        this.classificacao = classificacao.getCodigo();
    }

    public NaturezaEventoAUDESP getNatureza() {
        return NaturezaEventoAUDESP.toEntity(natureza);
    }

    /**
     * As with classificacao, only natureza.getCodigo() is kept, and a null argument fails on the
     * dereference.
     */
    public void setNatureza(NaturezaEventoAUDESP natureza) {
        this.natureza = natureza.getCodigo();
    }

    public CalculoTetoConstitucionalTceSp getEntraCalculoTeto() {
        return CalculoTetoConstitucionalTceSp.toEntity(entraCalculoTeto);
    }

    /**
     * Keeps the String code of the chosen constant. A null argument throws NullPointerException.
     */
    public void setEntraCalculoTeto(CalculoTetoConstitucionalTceSp entraCalculoTeto) {
        this.entraCalculoTeto = entraCalculoTeto.getCodigo();
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento evento) {
        this.evento = evento;
    }

    public String getEventoAudesp() {
        return eventoAudesp;
    }

    public void setEventoAudesp(String eventoAudesp) {
        this.eventoAudesp = eventoAudesp;
    }

    /**
     * Hashes only the two key fields, which keeps it consistent with equals. Changing a key field
     * while the object sits in a hash set leaves it under the wrong bucket.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
        result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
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
        // Requires exactly the same runtime class, so an instance of a subclass never equals an
        // instance of this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventoTCESP other = (EventoTCESP) obj;
        if (entidadeCodigo == null) {
            if (other.entidadeCodigo != null) {
                return false;
            }
        } else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
            return false;
        }
        if (eventoCodigo == null) {
            if (other.eventoCodigo != null) {
                return false;
            }
        } else if (!eventoCodigo.equals(other.eventoCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows the raw stored codes, not the enum forms. evento is not printed, so the lazily
        // loaded association is never reached. eventoAudesp is not printed.
        return "EventoTCESP [entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + ", classificacao="
                + classificacao + ", natureza=" + natureza + ", entraCalculoTeto=" + entraCalculoTeto + "]";
    }

}
