/*
 * Maps one row of EVENTOS_ALTERACOES, a numbered change record tied to an Evento, and exposes it
 * through the Documento interface as a dated document with a number and a legal type. The
 * composite key holds company, event code and item. setEvento copies the first two parts from the
 * linked Evento's key, while the item is set separately, for example from the GET_NEXT_ITEM query.
 * The TIPOLEGAL column is mapped twice, once as a writable code and once as a read-only
 * association, so setTipoLegal keeps both in step. Equality and hashing rest only on the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "EVENTOS_ALTERACOES")
@Audited
public class EventosAlteracoes implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Loads every change of one event ordered by item, fetching the document type in the same
     * query instead of lazily per row; the left join keeps changes that have no type.
     */
    public static final String FIND_BY_EVENTO = ("SELECT e FROM EventosAlteracoes e"
            + " LEFT JOIN FETCH e.tipolegal tl"
            + " WHERE e.evento.eventoPK = :eventoPK"
            + " ORDER BY e.eventosAlteracoesPK.item");

    /**
     * Next item number for a company: the highest existing item plus one, with coalesce turning
     * "no rows" into 0 so the first item is 1. The filter is on the company alone, so items are
     * numbered across all events of that company, not per event.
     */
    public static final String GET_NEXT_ITEM = ("Select coalesce(max(e.eventosAlteracoesPK.item), 0)+ 1 FROM EventosAlteracoes e"
            + " WHERE e.eventosAlteracoesPK.entidade = :entidadeCodigo");

    @EmbeddedId
    protected EventosAlteracoesPK eventosAlteracoesPK;
    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date datadoc;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numdoc;
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String obs;

    /**
     * Writable copy of the TIPOLEGAL column; the tipolegal association below maps the same column
     * with insertable/updatable false, so only this field is written on insert or update.
     */
    @Column(name = "TIPOLEGAL")
    private Integer codigoTipoLegal;

    /**
     * Read-only lazy view of TIPOLEGAL; setTipolegal assigns only this field and leaves
     * codigoTipoLegal, and so the stored column, unchanged, while setTipoLegal updates both.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO",
            insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipolegal;

    /**
     * The join columns EMPRESA and EVENTO are the same columns as the key's entidade and evento,
     * hence read-only here; the stored link comes from the key, which setEvento fills.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA",
                insertable = false, updatable = false)
        ,
        @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO",
                insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    public EventosAlteracoes() {
    }

    public EventosAlteracoes(EventosAlteracoesPK eventosAlteracoesPK) {
        this.eventosAlteracoesPK = eventosAlteracoesPK;
    }

    public EventosAlteracoes(String entidade, String evento, short item) {
        this.eventosAlteracoesPK = new EventosAlteracoesPK(entidade, evento, item);
    }

    /**
     * Creates an empty key on first access so setEvento can fill parts of it on an entity built
     * with the no-arg constructor.
     */
    public EventosAlteracoesPK getEventosAlteracoesPK() {
        if (eventosAlteracoesPK == null) {
            this.eventosAlteracoesPK = new EventosAlteracoesPK();
        }

        return eventosAlteracoesPK;
    }

    public void setEventosAlteracoesPK(EventosAlteracoesPK eventosAlteracoesPK) {
        this.eventosAlteracoesPK = eventosAlteracoesPK;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Keeps the key in step with the association: company and code come from the Evento's key, and
     * null clears both. The item is left as it was. Example: an event keyed (entidade "001",
     * codigo "123") with item 5 gives key ("001", "123", 5).
     */
    public void setEvento(Evento evento) {
        this.evento = evento;

        if (evento != null) {
            getEventosAlteracoesPK().setEntidade(evento.getEventoPK().getEntidade());
            getEventosAlteracoesPK().setEvento(evento.getEventoPK().getCodigo());
        } else {
            getEventosAlteracoesPK().setEntidade(null);
            getEventosAlteracoesPK().setEvento(null);
        }
    }

    /**
     * Depends only on the key, so filling or changing the key through setEvento or
     * setEventosAlteracoesPK changes the hash of an entity already stored in a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (eventosAlteracoesPK != null ? eventosAlteracoesPK.hashCode() : 0);
        return hash;
    }

    /**
     * Two entities whose keys are both null count as equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EventosAlteracoes)) {
            return false;
        }
        EventosAlteracoes other = (EventosAlteracoes) object;
        if ((this.eventosAlteracoesPK == null && other.eventosAlteracoesPK != null) || (this.eventosAlteracoesPK != null && !this.eventosAlteracoesPK.equals(other.eventosAlteracoesPK))) {
            return false;
        }
        return true;
    }

    public TipoDocumentoLegal getTipolegal() {
        return tipolegal;
    }

    public void setTipolegal(TipoDocumentoLegal tipolegal) {
        this.tipolegal = tipolegal;
    }

    /**
     * Documento accessor returning the same association as getTipolegal.
     */
    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipolegal;
    }

    /**
     * Sets the code and the association together so the persisted column matches the chosen type;
     * null clears both.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        if (value != null) {
            this.codigoTipoLegal = value.getCodigo();
        } else {
            this.codigoTipoLegal = null;
        }
        this.tipolegal = value;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return codigoTipoLegal;
    }

    @Override
    public String getNumeroDocumento() {
        return numdoc;
    }

    @Override
    public void setNumeroDocumento(String value) {
        numdoc = value;
    }

    /**
     * Derived from numdoc by SIPUtil on every call; nothing is stored apart from numdoc.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numdoc);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numdoc);
    }

    @Override
    public Date getData() {
        return datadoc;
    }

    @Override
    public void setData(Date value) {
        datadoc = value;
    }
}
