/*
 * Maps a row of SIPTRCT_EVENTO linking an event of an entidade to a TRCT rubrica item. The
 * composite key EventoTrctPK holds every column, and the two many-to-one links reuse those same
 * columns read-only, so changing a link means changing the key. The two JPQL constants build
 * EventoTrctVo rows from Evento, joined to a TRCT row where one exists.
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

/**
 * Entity utilizado para efetuar o de/para dos eventos para a rubrica do TRCT.
 */
@Entity
@Table(name = "SIPTRCT_EVENTO")
@Audited
public class EventoTrct implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The RIGHT JOIN makes Evento the preserved side of the join, and rows come back ordered by
     * event code.
     */
    public static final String FIND_ALL_VO = "SELECT NEW br.com.zalleto.sipweb.vo.EventoTrctVo("
            + "ev.eventoPK.codigo, "
            + "ev.nome, "
            + "et.rubrica.codigo) "
            + "FROM EventoTrct et RIGHT JOIN et.evento ev "
            + "ORDER BY ev.eventoPK.codigo";
    
    /**
     * Needs the :entidadeCodigo parameter bound; there is no ORDER BY, so row order is left to the
     * database.
     */
    public static final String FIND_ALL_BY_ENTIDADE = "SELECT NEW br.com.zalleto.sipweb.vo.EventoTrctVo("
            + "ev.eventoPK.codigo, "
            + "ev.nome, "
            + "et.rubrica.codigo) "
            + "FROM EventoTrct et RIGHT JOIN et.evento ev "            
            + "WHERE ev.eventoPK.entidade = :entidadeCodigo";       

    @EmbeddedId
    protected EventoTrctPK eventoTrctPK;

    /**
     * insertable and updatable are false because RUBRICA_TRCT is already written through
     * eventoTrctPK; setting rubrica alone never changes the stored column.
     */
    @JoinColumn(name = "RUBRICA_TRCT", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false)
    private RubricaTrct rubrica;

    /**
     * Joins EMPRESA and EVENTO to Evento's EMPRESA and CODIGO, columns the key also owns, and
     * loads lazily, so it must be read while the persistence session is open.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    public EventoTrct() {
    }

    public EventoTrct(EventoTrctPK eventoTrctPK) {
        this.eventoTrctPK = eventoTrctPK;
    }

    public EventoTrct(String entidade, String evento, String rubricaTrct, short rubricaTrctItem) {
        this.eventoTrctPK = new EventoTrctPK(entidade, evento, rubricaTrct, rubricaTrctItem);
    }

    public EventoTrctPK getSiptrctEventoPK() {
        return eventoTrctPK;
    }

    public void setSiptrctEventoPK(EventoTrctPK eventoTrctPK) {
        this.eventoTrctPK = eventoTrctPK;
    }

    public RubricaTrct getSiptrctRubrica() {
        return rubrica;
    }

    public void setSiptrctRubrica(RubricaTrct rubricaTrct) {
        this.rubrica = rubricaTrct;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento eventos) {
        this.evento = eventos;
    }

    /**
     * Equals the key's hash, or 0 when no key is set, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventoTrctPK != null ? eventoTrctPK.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so subclasses such as lazy proxies can compare equal. Two instances whose
     * keys are both null count as equal.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof EventoTrct)) {
            return false;
        }
        EventoTrct other = (EventoTrct) object;
        if ((this.eventoTrctPK == null && other.eventoTrctPK != null) || (this.eventoTrctPK != null && !this.eventoTrctPK.equals(other.eventoTrctPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.EventoTrct[ eventoTrctPK=" + eventoTrctPK + " ]";
    }

}
