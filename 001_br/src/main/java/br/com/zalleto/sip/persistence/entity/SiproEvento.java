/*
 * Maps a row of SIPRO_EVENTO, keyed by an entity code and an event code held in SiproEventoPK, and
 * stores one integer option code that callers read and write as a CodigoVerbaTceRo. The same
 * EMPRESA and EVENTO columns also feed a lazy, read-only link to Evento and two read-only string
 * copies, so only the key decides what is written to them. Equality and hashing use the key alone.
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
@Table(name = "SIPRO_EVENTO")
@Audited
public class SiproEvento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * JPQL that loads a row together with its Evento in one query. It keeps only rows whose Evento
     * key equals the :pk parameter, so a row with no Evento never matches even though the join is
     * a left join.
     */
    public static final String FIND_BY_EVENTO = "SELECT ro FROM SiproEvento ro LEFT JOIN FETCH ro.evento e WHERE e.eventoPK = :pk ";

    @EmbeddedId
    protected SiproEventoPK siproEventoPK;
    /**
     * Both join columns are read-only, so setEvento changes only the in-memory link. The EMPRESA
     * and EVENTO values that are saved come from siproEventoPK.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
            , @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidade;
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String codigoEvento;

    @NotNull
    @Column(name = "CODIGO_OPCOES")
    private Integer codigo;

    /**
     * Relies on getSiproEventoPK creating an empty key on first access, so both setters fill the
     * same fresh key object.
     */
    public static SiproEvento createInitialized(String codigoEntidade, String codigoEvento) {
        SiproEvento s = new SiproEvento();
        s.getSiproEventoPK().setEntidade(codigoEntidade);
        s.getSiproEventoPK().setEvento(codigoEvento);
        return s;
    }

    public SiproEvento() {
    }

    public SiproEvento(SiproEventoPK siproEventoPK) {
        this.siproEventoPK = siproEventoPK;
    }

    public SiproEvento(String entidade, String evento) {
        this.siproEventoPK = new SiproEventoPK(entidade, evento);
    }

    /**
     * Creates an empty key on first access so callers can set its parts without a null check;
     * later calls return that same object until setSiproEventoPK replaces it.
     */
    public SiproEventoPK getSiproEventoPK() {
        if (siproEventoPK == null) {
            siproEventoPK = new SiproEventoPK();
        }
        return siproEventoPK;
    }

    public void setSiproEventoPK(SiproEventoPK siproEventoPK) {
        this.siproEventoPK = siproEventoPK;
    }

    public Evento getEvento() {
        return evento;
    }

    public void setEvento(Evento eventos) {
        this.evento = eventos;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((siproEventoPK == null) ? 0 : siproEventoPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes, so an instance of a subclass is never equal to a SiproEvento,
        // even when it has the same key.
        if (getClass() != obj.getClass())
            return false;
        SiproEvento other = (SiproEvento) obj;
        if (siproEventoPK == null) {
            if (other.siproEventoPK != null)
                return false;
        } else if (!siproEventoPK.equals(other.siproEventoPK))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "SiproEvento [siproEventoPK=" + siproEventoPK + "]";
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCodigoEvento() {
        return codigoEvento;
    }

    public void setCodigoEvento(String codigoEvento) {
        this.codigoEvento = codigoEvento;
    }

    public CodigoVerbaTceRo getCodigo() {
        return CodigoVerbaTceRo.toEntity(codigo);
    }

    /**
     * Stores only the id of the given value, so codigo must not be null here.
     */
    public void setCodigo(CodigoVerbaTceRo codigo) {
        this.codigo = codigo.getId();
    }
}
