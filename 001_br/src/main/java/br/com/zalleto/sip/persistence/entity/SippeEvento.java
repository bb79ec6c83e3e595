/*
 * Maps one row of SIPPE_EVENTO, keyed by an embedded entidade/evento pair, to its Evento and to a
 * classification code that is stored as a string. The EMPRESA and EVENTO columns appear in three
 * mappings. They belong to the embedded key, to the read-only join to Evento, and to the read-only
 * entidade and codigoEvento fields, so only the key decides what is written. Callers reach the
 * classification through ClassificacaoTcePe, which converts to and from the stored string on every
 * get and set. Identity in hashCode and equals rests on the key alone.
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
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPPE_EVENTO")
@Audited
public class SippeEvento implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * JPQL for the rows linked to one Evento; bind :pk to that Evento's key object. The WHERE on e
     * makes the left fetch join behave like an inner join, because a row with no Evento has no
     * e.eventoPK to match.
     */
    public final static String FIND_BY_EVENTO = "SELECT pe FROM SippeEvento pe LEFT JOIN FETCH pe.eventos e WHERE e.eventoPK = :pk";
    
    @EmbeddedId
    protected SippeEventoPK sippeEventoPK;
    
    /**
     * Both join columns are read-only, so setEventos changes only the in-memory reference; the
     * stored link always follows the key values.
     */
    @JoinColumns(
        {
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
        })
    @ManyToOne(fetch = FetchType.LAZY)
    private Evento eventos;
    
    /**
     * Read-only view of EMPRESA, and codigoEvento below is the same for EVENTO; values given to
     * their setters are never written by JPA.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA", insertable = false, updatable = false)
    private String entidade;
    
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO", insertable = false, updatable = false)
    private String codigoEvento;
    
    @Size(min = 1, max = 6)
    @Column(name = "CODIGO")
    private String codigo;
    
    /**
     * Relies on getSippeEventoPK creating the key on first use; codigo stays null until setCodigo
     * is called.
     */
    public static SippeEvento createInitialized(String codigoEntidade, String codigoEvento){
        SippeEvento s = new SippeEvento();
        s.getSippeEventoPK().setEntidade(codigoEntidade);
        s.getSippeEventoPK().setEvento(codigoEvento);
        return s;
    }

    public SippeEvento() {
    }

    public SippeEvento(SippeEventoPK sippeEventoPK) {
        this.sippeEventoPK = sippeEventoPK;
    }
    
    /**
     * Stores codigo as the raw string, bypassing the ClassificacaoTcePe conversion that setCodigo
     * applies.
     */
    public SippeEvento(String entidade, String evento, String codigo) {
        this.sippeEventoPK = new SippeEventoPK(entidade, evento);
        this.codigo = codigo;
    }

    /**
     * Creates an empty key on first access, so callers can set its parts without a null check;
     * hashCode and equals read the field directly and still see null before this is called.
     */
    public SippeEventoPK getSippeEventoPK() {
        if (sippeEventoPK == null) {
            sippeEventoPK = new SippeEventoPK();
        }
        return sippeEventoPK;
    }

    public void setSippeEventoPK(SippeEventoPK sippeEventoPK) {
        this.sippeEventoPK = sippeEventoPK;
    }


    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    /**
     * An instance whose key is null hashes to 0 and, in equals, matches any other instance whose
     * key is null.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sippeEventoPK != null ? sippeEventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {

        if (!(object instanceof SippeEvento)) {
            return false;
        }
        SippeEvento other = (SippeEvento) object;
        if ((this.sippeEventoPK == null && other.sippeEventoPK != null) || (this.sippeEventoPK != null && !this.sippeEventoPK.equals(other.sippeEventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SippeEvento[ sippeEventoPK=" + sippeEventoPK + " ]";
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

    /**
     * Converts the stored string on each call, so the result reflects the last value given to
     * setCodigo or read from the row.
     */
    public ClassificacaoTcePe getCodigo() {
        return ClassificacaoTcePe.toEntity(codigo);
    }

    /**
     * Keeps only the id of the given value; passing null throws NullPointerException.
     */
    public void setCodigo(ClassificacaoTcePe codigo) {
        this.codigo = codigo.getId();
    }
    
}
