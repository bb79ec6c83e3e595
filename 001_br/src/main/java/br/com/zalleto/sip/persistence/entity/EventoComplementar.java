/*
 * Maps an EVENTO_COMPLEMENTAR row that links a normal Evento, identified by company and code in
 * the embedded key, to two other Evento records whose codes are held in the EVENTO_COMPLE and
 * EVENTO_DESCON columns. Each link column is mapped twice: once as a writable key part or String
 * field, and once as a read-only ManyToOne. Only the codes are written, and the association
 * setters copy the chosen Evento's code into them so both views stay in step. Identity, equality
 * and hashing rest solely on the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigSelect;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "EVENTO_COMPLEMENTAR")
@FilterConfigType(
    query = EventoComplementar.QUERY,
    rootEntityAlias = "e"
)
@Audited
public class EventoComplementar implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Listing query for the filter library. It fetch-joins all three Evento associations so they
     * arrive loaded in one select. It also carries $R and $P placeholders that the library fills,
     * and the $P placeholder is tied to the eventoNormal filter field declared below.
     */
    public static final String QUERY = "SELECT $R{[e.eventoComplementarPK.eventoNormalCodigo],[e]} FROM EventoComplementar e JOIN FETCH e.eventoNormal JOIN FETCH e.eventoDemonstrarProvento JOIN FETCH e.eventoDemonstrarDesconto WHERE $P{[eventoNormal],[e.eventoNormal],[:eventoNormal]}";

    /**
     * Composite key of company and normal event code. It must be set before setEventoNormal is
     * called, because that setter writes into it.
     */
    @EmbeddedId
    protected EventoComplementarPK eventoComplementarPK;

    /**
     * Writable copy of the EVENTO_COMPLE column. The eventoDemonstrarProvento association reads
     * the same column but cannot write it, so this String is what gets stored.
     */
    @NotNull
    @Column(name = "EVENTO_COMPLE", nullable = false)
    private String eventoDemonstrarProventoCodigo;

    @NotNull
    @Column(name = "EVENTO_DESCON", nullable = false)
    private String eventoDemonstrarDescontoCodigo;

    /**
     * Filter field offered as an auto-complete. It matches events by code plus name,
     * case-insensitively, within the current company, and its equality condition cannot be changed
     * by the user.
     */
    @FilterConfig(
        label = "Evento Normal",
        inputType = FilterInputType.AUTO_COMPLETE,
        condition = FilterCondition.IGUAL,
        blockCondition = true
    )
    @FilterConfigSelect(
        query = "SELECT e FROM Evento e WHERE UPPER(concat(e.eventoPK.codigo, e.nome)) LIKE UPPER(concat('%', :param, '%')) AND e.eventoPK.entidade = :entidadeCodigo ORDER BY e.nome")
    @JoinColumns({
        @JoinColumn(name = "EMPRESA",
                    referencedColumnName = "EMPRESA",
                    insertable = false,
                    updatable = false),
        @JoinColumn(name = "EVENTO_NORMAL",
                    referencedColumnName = "CODIGO",
                    insertable = false,
                    updatable = false)})
    @ManyToOne
    private Evento eventoNormal;
    /**
     * Shares EMPRESA with the key and reads EVENTO_COMPLE. Both join columns are neither
     * insertable nor updatable, so assigning this reference alone never changes the stored row.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA",
                referencedColumnName = "EMPRESA",
                insertable = false,
                updatable = false),
        @JoinColumn(name = "EVENTO_COMPLE",
                referencedColumnName = "CODIGO",
                insertable = false,
                updatable = false)})
    @ManyToOne
    private Evento eventoDemonstrarProvento;
    @JoinColumns({
        @JoinColumn(name = "EMPRESA",
                referencedColumnName = "EMPRESA",
                insertable = false,
                updatable = false),
        @JoinColumn(name = "EVENTO_DESCON",
                referencedColumnName = "CODIGO",
                insertable = false,
                updatable = false)})
    @ManyToOne
    private Evento eventoDemonstrarDesconto;

    public EventoComplementar() {
    }

    public String getEventoDemonstrarProventoCodigo() {
        return eventoDemonstrarProventoCodigo;
    }

    public void setEventoDemonstrarProventoCodigo(String eventoDemonstrarProvento) {
        this.eventoDemonstrarProventoCodigo = eventoDemonstrarProvento;
    }

    public String getEventoDemonstrarDescontoCodigo() {
        return eventoDemonstrarDescontoCodigo;
    }

    public void setEventoDemonstrarDescontoCodigo(String eventoDemonstrarDesconto) {
        this.eventoDemonstrarDescontoCodigo = eventoDemonstrarDesconto;
    }

    public EventoComplementar(EventoComplementarPK eventoComplementarPK) {
        this.eventoComplementarPK = eventoComplementarPK;
    }

    /**
     * Builds the key from company and normal event code, leaving both associations and both stored
     * codes null.
     */
    public EventoComplementar(String entidade, String eventoNormal) {
        this.eventoComplementarPK = new EventoComplementarPK(entidade, eventoNormal);
    }

    public EventoComplementarPK getEventoComplementarPK() {
        return eventoComplementarPK;
    }

    public void setEventoComplementarPK(EventoComplementarPK eventoComplementarPK) {
        this.eventoComplementarPK = eventoComplementarPK;
    }

    /**
     * Hash is the key's hash, or 0 when no key is set, which matches what equals compares.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventoComplementarPK != null ? eventoComplementarPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoComplementar)) {
            return false;
        }
        EventoComplementar other = (EventoComplementar) object;
        // Two instances are equal when both keys are null or the keys are equal. Every other field
        // is ignored, so two objects with the same key but different discount events still compare
        // equal.
        if ((this.eventoComplementarPK == null && other.eventoComplementarPK != null) || (this.eventoComplementarPK != null && !this.eventoComplementarPK.equals(other.eventoComplementarPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventoComplementar[ eventoComplementarPK=" + eventoComplementarPK + " ]";
    }

    public Evento getEventoNormal() {
        return eventoNormal;
    }

    /**
     * Copies the event's code into the key and leaves the key's company untouched, so the
     * persisted EVENTO_NORMAL follows the chosen event. Null clears only the code.
     */
    public void setEventoNormal(Evento eventoNormal) {
        if (eventoNormal != null) {
            this.eventoComplementarPK.setEventoNormalCodigo(eventoNormal.getEventoPK().getCodigo());
        } else {
            this.eventoComplementarPK.setEventoNormalCodigo(null);
        }
        this.eventoNormal = eventoNormal;
    }

    public Evento getEventoDemonstrarProvento() {
        return eventoDemonstrarProvento;
    }

    /**
     * Keeps the stored EVENTO_COMPLE code in step with the association. An Evento whose key code
     * is "101" sets eventoDemonstrarProventoCodigo to "101", and null sets it to null.
     */
    public void setEventoDemonstrarProvento(Evento eventoDemonstrativoProvento) {
        if (eventoDemonstrativoProvento != null) {
            this.eventoDemonstrarProventoCodigo = eventoDemonstrativoProvento.getEventoPK().getCodigo();
        } else {
            this.eventoDemonstrarProventoCodigo = null;
        }
        this.eventoDemonstrarProvento = eventoDemonstrativoProvento;
    }

    public Evento getEventoDemonstrarDesconto() {
        return eventoDemonstrarDesconto;
    }

    /**
     * Same pairing for the discount side, feeding the EVENTO_DESCON column through
     * eventoDemonstrarDescontoCodigo.
     */
    public void setEventoDemonstrarDesconto(Evento eventoDemonstrativoDesconto) {
        if (eventoDemonstrativoDesconto != null) {
            this.eventoDemonstrarDescontoCodigo = eventoDemonstrativoDesconto.getEventoPK().getCodigo();
        } else {
            this.eventoDemonstrarDescontoCodigo = null;
        }
        this.eventoDemonstrarDesconto = eventoDemonstrativoDesconto;
    }
}
