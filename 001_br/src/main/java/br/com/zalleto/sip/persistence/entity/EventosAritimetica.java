/*
 * Maps one step of an arithmetic formula attached to an event. The principal event is the one the
 * formula belongs to, the conta event is the operand, and the row stores the operator, the kind of
 * value taken and the step's position. The key is company, principal code and operand code, so a
 * given operand appears at most once per principal event in a company. Both event associations use
 * read-only join columns, so the setters copy codes from the linked events into the key. Operator
 * and value kind are stored as single characters and converted to their enums on every get.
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "EVENTOS_ARITIMETICA")
@Audited
public class EventosAritimetica implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Loads all steps of one principal event in their ordem sequence, fetching the operand event
     * in the same query; the left join keeps steps whose operand is absent.
     */
    public static final String FIND_BY_EVENTO =  ("SELECT e FROM EventosAritimetica e"
                                                + " LEFT JOIN FETCH e.eventoConta ec"
                                                + " WHERE e.eventoPrincipal.eventoPK = :eventoPK"
                                                + " ORDER BY e.ordem");

    @EmbeddedId
    protected EventosAritimeticaPK eventosAritimeticaPK;
    /**
     * Raw stored operator code; getOperacao converts it with OperadoresAritmeticos.toEntity and
     * setOperacao stores the chosen constant's getId.
     */
    @Column(name = "OPERACAO")
    private Character operacao;
    /**
     * Position of the step within the formula, used for ordering by FIND_BY_EVENTO.
     */
    @Column(name = "ORDEM")
    private Short ordem;
    @Column(name = "TIPOVALOR")
    private Character tipovalor;
    /**
     * EMPRESA and EVENTOPRINCIPAL are also key columns, so this association is read-only and the
     * link is persisted through the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTOPRINCIPAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventoPrincipal;
    /**
     * Shares the EMPRESA column with the principal event, so the operand is always resolved in the
     * principal's company.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTOCONTA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento eventoConta;
    
    /**
     * Stored through the Hibernate type registered as BooleanTypeSip instead of the default
     * boolean mapping.
     */
    @Type(type="BooleanTypeSip")
    @Column(name = "ATUALIZAR_REFHOLERITE")
    private Boolean atualizarReferenciaHolerite;

    public EventosAritimetica() {
    }

    public EventosAritimetica(EventosAritimeticaPK eventosAritimeticaPK) {
        this.eventosAritimeticaPK = eventosAritimeticaPK;
    }

    public EventosAritimetica(String entidade, String eventoprincipal, String eventoconta) {
        this.eventosAritimeticaPK = new EventosAritimeticaPK(entidade, eventoprincipal, eventoconta);
    }

    /**
     * Creates an empty key on first access so the event setters can fill its parts one at a time.
     */
    public EventosAritimeticaPK getEventosAritimeticaPK() {
        if (eventosAritimeticaPK == null) {
            this.eventosAritimeticaPK = new EventosAritimeticaPK();
        }

        return eventosAritimeticaPK;
    }

    public void setEventosAritimeticaPK(EventosAritimeticaPK eventosAritimeticaPK) {
        this.eventosAritimeticaPK = eventosAritimeticaPK;
    }

    /**
     * Converted on every call; what comes back for a null or unknown stored code is decided by
     * toEntity.
     */
    public OperadoresAritmeticos getOperacao() {
        return OperadoresAritmeticos.toEntity(operacao);
    }

    public void setOperacao(OperadoresAritmeticos operacao) {
        // null falls back to SOMA
        if (operacao == null) {
            this.operacao = OperadoresAritmeticos.SOMA.getId();
        } else {
            this.operacao = operacao.getId();
        }
    }

    public Short getOrdem() {
        return ordem;
    }

    public void setOrdem(Short ordem) {
        this.ordem = ordem;
    }

    public TipoValorCalculoAritmetico getTipovalor() {
        return TipoValorCalculoAritmetico.toEntity(tipovalor);
    }

    public void setTipovalor(TipoValorCalculoAritmetico tipovalor) {
        // null falls back to VALOR_PROPORCIONAL
        if (tipovalor == null) {
            this.tipovalor = TipoValorCalculoAritmetico.VALOR_PROPORCIONAL.getId();
        } else {
            this.tipovalor = tipovalor.getId();
        }
    }

    public Evento getEventoPrincipal() {
        return eventoPrincipal;
    }

    /**
     * Writes company and principal code into the key before storing the association, and null
     * clears both; the operand code is untouched.
     */
    public void setEventoPrincipal(Evento eventoPrincipal) {
        if (eventoPrincipal != null) {
            getEventosAritimeticaPK().setEntidade(eventoPrincipal.getEventoPK().getEntidade());
            getEventosAritimeticaPK().setEventoprincipal(eventoPrincipal.getEventoPK().getCodigo());
        } else {
            getEventosAritimeticaPK().setEntidade(null);
            getEventosAritimeticaPK().setEventoprincipal(null);
        }
        this.eventoPrincipal = eventoPrincipal;
    }

    public Evento getEventoConta() {
        return eventoConta;
    }

    /**
     * Copies only the operand's code. The company part of the key always comes from
     * setEventoPrincipal, so an operand from another company would keep the principal's company.
     */
    public void setEventoConta(Evento eventoConta) {
        if (eventoConta != null) {
            getEventosAritimeticaPK().setEventoconta(eventoConta.getEventoPK().getCodigo());
        } else {
            getEventosAritimeticaPK().setEventoconta(null);
        }
        this.eventoConta = eventoConta;
    }

    /**
     * Depends only on the key, which the event setters change, so the hash shifts as those setters
     * run.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventosAritimeticaPK != null ? eventosAritimeticaPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two entities with null keys count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosAritimetica)) {
            return false;
        }
        EventosAritimetica other = (EventosAritimetica) object;
        if ((this.eventosAritimeticaPK == null && other.eventosAritimeticaPK != null) || (this.eventosAritimeticaPK != null && !this.eventosAritimeticaPK.equals(other.eventosAritimeticaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventosAritimetica[ eventosAritimeticaPK=" + eventosAritimeticaPK + " ]";
    }

    public Boolean getAtualizarReferenciaHolerite() {
        return atualizarReferenciaHolerite;
    }

    public void setAtualizarReferenciaHolerite(Boolean atualizarReferenciaHolerite) {
        this.atualizarReferenciaHolerite = atualizarReferenciaHolerite;
    }
}
