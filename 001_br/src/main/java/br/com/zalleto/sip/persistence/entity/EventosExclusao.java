/*
 * JPA entity for EVENTOS_EXCLUSAO, linking a master Evento to an exclusion Evento and adding a
 * group, a month selector, a quantity and a comparison type. Both Evento links are read-only, so
 * setEventoMestre and setEventoExclusao copy company and code from each Evento's key into the
 * embedded key, and that key is what actually gets written. The key and the exclusion event are
 * created on first read, so neither getter returns null. The month and type are stored as Integer
 * ids and converted to and from MesConsulta and TipoComparador at the accessors.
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
@Table(name = "EVENTOS_EXCLUSAO")
@Audited
public class EventosExclusao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that takes :eventoPK and returns every row for that master event, with the exclusion
     * Evento fetched in the same query. LEFT JOIN keeps rows whose exclusion event has no match.
     * Results are ordered by the exclusion event code in the key.
     */
    public static final String FIND_BY_EVENTO = "SELECT e FROM EventosExclusao e LEFT JOIN FETCH e.eventoExclusao ee WHERE e.eventoMestre.eventoPK = :eventoPK ORDER BY e.eventosExclusaoPK.eventoExclusao";

    /**
     * Can be null only until getEventosExclusaoPK is first called, which creates an empty key.
     */
    @EmbeddedId
    private EventosExclusaoPK eventosExclusaoPK;

    @Column(name = "GRUPO")
    private Integer grupo;

    /**
     * Holds a MesConsulta id, not the enum itself.
     */
    @Column(name = "MES_ANTERIOR_ATUAL")
    private Integer mesAnteriorAtual;
    @Column(name = "QTDE")
    private Double qtde;

    /**
     * Holds a TipoComparador id.
     */
    @Column(name = "TIPO")
    private Integer tipo;

    /**
     * Read-only on EMPRESA_EXCLUSAO and EVENTO_EXCLUSAO; setEventoExclusao fills those columns
     * through the key.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_EXCLUSAO", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO_EXCLUSAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento eventoExclusao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
            @JoinColumn(name = "EMPRESA_MESTRE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO_MESTRE", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Evento eventoMestre;

    public EventosExclusao() {
    }

    /**
     * Created lazily so the association setters can write into it without a null check. Calling
     * this also changes hashCode: a fresh instance hashes to 31 × 1 + 0 = 31, but after the
     * all-null key exists it hashes to 31 + 31⁴ = 923552.
     */
    public EventosExclusaoPK getEventosExclusaoPK() {
        if (this.eventosExclusaoPK == null) {
            this.eventosExclusaoPK = new EventosExclusaoPK();
        }
        return this.eventosExclusaoPK;
    }

    public void setEventosExclusaoPK(EventosExclusaoPK idEventosExclusao) {
        this.eventosExclusaoPK = idEventosExclusao;
    }

    public Integer getGrupo() {
        return grupo;
    }

    public void setGrupo(Integer grupo) {
        this.grupo = grupo;
    }

    /**
     * Converts the stored id back through MesConsulta.toEntity; what comes back for a null column
     * is decided there.
     */
    public MesConsulta getMesAnteriorAtual() {
        return MesConsulta.toEntity(mesAnteriorAtual);
    }

    /**
     * Null falls back to the MES_ATUAL id, so once this setter runs the field is never null.
     */
    public void setMesAnteriorAtual(MesConsulta mesAnteriorAtual) {
        if (mesAnteriorAtual == null) {
            this.mesAnteriorAtual = MesConsulta.MES_ATUAL.getId();
        } else {
            this.mesAnteriorAtual = mesAnteriorAtual.getId();
        }
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }

    public TipoComparador getTipo() {
        // Converts the stored id back through TipoComparador.toEntity.
        return TipoComparador.toEntity(tipo);
    }

    /**
     * Null falls back to the IGUAL id.
     */
    public void setTipo(TipoComparador tipo) {
        if (tipo == null) {
            this.tipo = TipoComparador.IGUAL.getId();
        } else {
            this.tipo = tipo.getId();
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from the key alone, matching equals.
        result = prime * result + ((eventosExclusaoPK == null) ? 0 : eventosExclusaoPK.hashCode());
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
        // Requires an exact class match, so an instance of a subclass never equals an
        // EventosExclusao.
        if (getClass() != obj.getClass()) {
            return false;
        }
        EventosExclusao other = (EventosExclusao) obj;
        if (eventosExclusaoPK == null) {
            if (other.eventosExclusaoPK != null) {
                return false;
            }
        } else if (!eventosExclusaoPK.equals(other.eventosExclusaoPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EventosExclusao [eventosExclusaoPK=" + eventosExclusaoPK + "]";
    }

    /**
     * Returns a new empty Evento and keeps it when none is set. That placeholder's key is not
     * copied into the embedded key, so the key columns stay as they were.
     */
    public Evento getEventoExclusao() {
        if (eventoExclusao == null) {
            eventoExclusao = new Evento();
        }
        return eventoExclusao;
    }

    /**
     * Copies the entity and code from the given event's getEventoPK() into the key, because the
     * relation's own columns are read-only; passing null clears both parts. Call this before
     * persisting, since the key is the only path by which EMPRESA_EXCLUSAO and EVENTO_EXCLUSAO get
     * written.
     */
    public void setEventoExclusao(Evento eventoExclusao) {
        this.eventoExclusao = eventoExclusao;
        if (eventoExclusao != null) {
            this.getEventosExclusaoPK().setEntidadeExclusao(eventoExclusao.getEventoPK().getEntidade());
            this.getEventosExclusaoPK().setEventoExclusao(eventoExclusao.getEventoPK().getCodigo());
        } else {
            this.getEventosExclusaoPK().setEntidadeExclusao(null);
            this.getEventosExclusaoPK().setEventoExclusao(null);
        }
    }

    public Evento getEventoMestre() {
        return eventoMestre;
    }

    /**
     * Same as for the exclusion event: fills, or clears on null, EMPRESA_MESTRE and EVENTO_MESTRE
     * through the key.
     */
    public void setEventoMestre(Evento eventoMestre) {
        this.eventoMestre = eventoMestre;
        if (eventoMestre != null) {
            this.getEventosExclusaoPK().setEntidadeMestre(eventoMestre.getEventoPK().getEntidade());
            this.getEventosExclusaoPK().setEventoMestre(eventoMestre.getEventoPK().getCodigo());
        } else {
            this.getEventosExclusaoPK().setEntidadeMestre(null);
            this.getEventosExclusaoPK().setEventoMestre(null);
        }
    }
    
}
