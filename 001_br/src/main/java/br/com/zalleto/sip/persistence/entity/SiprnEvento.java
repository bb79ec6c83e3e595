/*
 * Entity for SIPRN_EVENTO that attaches an Integer CODIGO to an Evento identified by the EMPRESA
 * and EVENTO columns. The stored integer is exposed only as a CodigoEventoTceRn and is converted
 * on every get and set. The key is created lazily by its getter, which lets createInitialized fill
 * it on a fresh instance, while equals, hashCode and toString read the field directly.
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPRN_EVENTO")
@Audited
public class SiprnEvento implements Serializable {

    /**
     * JPQL that fetch-joins the eventos association and keeps only rows whose joined Evento has an
     * eventoPK equal to the pk parameter. Because the WHERE clause tests e, rows without a joined
     * Evento are dropped despite the LEFT JOIN.
     */
    public static final String FIND_BY_EVENTO = "SELECT rn FROM SiprnEvento rn LEFT JOIN FETCH rn.eventos e WHERE e.eventoPK = :pk";

    private static final long serialVersionUID = 1L;

    /**
     * Starts from the no-argument constructor, whose key is null. Each getSiprnEventoPK call
     * returns the same key, created on the first call, so both setters act on one object.
     */
    public static SiprnEvento createInitialized(String codigoEntidade, String codigoEvento) {
        SiprnEvento s = new SiprnEvento();
        s.getSiprnEventoPK().setEntidade(codigoEntidade);
        s.getSiprnEventoPK().setEvento(codigoEvento);
        return s;
    }

    @EmbeddedId
    protected SiprnEventoPK siprnEventoPK;

    /**
     * Mandatory, lazily loaded, read-only link whose EVENTO column matches the Evento's CODIGO
     * column; JPA never writes EMPRESA or EVENTO through it.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    /**
     * Read-only view of EMPRESA, as codigoEvento is of EVENTO; both are filled on load and never
     * written by JPA.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidade;

    @Size(min = 1, max = 3)
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String codigoEvento;

    /**
     * Because of NotNull, persisting fails validation unless setCodigo has run.
     */
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    public SiprnEvento() {
    }

    public SiprnEvento(SiprnEventoPK siprnEventoPK) {
        this.siprnEventoPK = siprnEventoPK;
    }

    public SiprnEvento(String entidade, String evento, int codigo) {
        this.siprnEventoPK = new SiprnEventoPK(entidade, evento);
        this.codigo = codigo;
    }

    public SiprnEventoPK getSiprnEventoPK() {
        // Creates an empty key on first access, so this getter never returns null, although the
        // field itself stays null until it is first called.
        if (siprnEventoPK == null) {
            siprnEventoPK = new SiprnEventoPK();
        }
        return siprnEventoPK;
    }

    public void setSiprnEventoPK(SiprnEventoPK siprnEventoPK) {
        this.siprnEventoPK = siprnEventoPK;
    }

    /**
     * Converts the stored integer through CodigoEventoTceRn.toEntity on every call; nothing is
     * cached.
     */
    public CodigoEventoTceRn getCodigo() {
        return CodigoEventoTceRn.toEntity(this.codigo);
    }

    /**
     * Stores only the id of the given constant; passing null throws NullPointerException.
     */
    public void setCodigo(CodigoEventoTceRn codigo) {
        this.codigo = codigo.getId();
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (siprnEventoPK != null ? siprnEventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprnEvento)) {
            return false;
        }
        SiprnEvento other = (SiprnEvento) object;
        if ((this.siprnEventoPK == null && other.siprnEventoPK != null) || (this.siprnEventoPK != null && !this.siprnEventoPK.equals(other.siprnEventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprnEvento[ siprnEventoPK=" + siprnEventoPK + " ]";
    }

}
