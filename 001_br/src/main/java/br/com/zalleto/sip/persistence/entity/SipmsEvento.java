/*
 * Maps a SIPMS_EVENTO row that links an Evento, identified by entity and event code, to
 * classifications exposed as BeneficioTceMs and TipoRemuneracaoTceMs values. The composite key
 * SipmsEventoPK shares the EMPRESA and EVENTO columns with the eventos relation, so the key
 * decides which Evento row is joined. The classification codes are stored as integers and
 * converted on each get and set.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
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
@Table(name = "SIPMS_EVENTO")
@Audited
public class SipmsEvento implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Fetch-joins eventos and filters on its eventoPK, so :pk must be bound to an Evento key.
     * Because the WHERE clause tests e, rows with no Evento are dropped, as with an inner join.
     */
    public static final String FIND_BY_EVENTO = "SELECT ms FROM SipmsEvento ms LEFT JOIN FETCH ms.eventos e WHERE e.eventoPK = :pk ";

    @EmbeddedId
    protected SipmsEventoPK sipmsEventoPK;

    /**
     * Stored as the integer id of a BeneficioTceMs, and the accessors expose only the enum form.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;
    
    @Size(max = 15)
    @Column(name = "LEI_AUTORIZADORA")
    private String leiAutorizadora;
    
    @Column(name = "TIPOEVENTO")
    private Integer tipoevento;
    
    @Size(max = 30)
    @Column(name = "OUTROS")
    private String outros;
    
    @Size(max = 1)
    @Column(name = "NATUREZA")
    private String natureza;
    
    /**
     * Both join columns are read-only and reuse the key's columns, so setEventos does not change
     * what is stored. To point at another Evento, change sipmsEventoPK.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        , @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento eventos;

    public SipmsEvento() {
    }

    public SipmsEvento(SipmsEventoPK sipmsEventoPK) {
        this.sipmsEventoPK = sipmsEventoPK;
    }

    public SipmsEvento(SipmsEventoPK sipmsEventoPK, int codigo) {
        this.sipmsEventoPK = sipmsEventoPK;
        this.codigo = codigo;
    }

    public SipmsEvento(String entidade, String evento) {
        this.sipmsEventoPK = new SipmsEventoPK(entidade, evento);
    }

    /**
     * Creates an empty key on first read, so callers can fill entidade and evento without a null
     * check. Reading therefore changes the entity's state.
     */
    public SipmsEventoPK getSipmsEventoPK() {
        if (sipmsEventoPK == null) {
            sipmsEventoPK = new SipmsEventoPK();
        }

        return sipmsEventoPK;
    }

    public void setSipmsEventoPK(SipmsEventoPK sipmsEventoPK) {
        this.sipmsEventoPK = sipmsEventoPK;
    }

    /**
     * Converts the stored int on every call. An unset codigo is 0, and that 0 is passed to
     * toEntity as it is.
     */
    public BeneficioTceMs getCodigo() {
        return BeneficioTceMs.toEntity(codigo);
    }

    /**
     * Stores the enum's id. A null argument throws NullPointerException.
     */
    public void setCodigo(BeneficioTceMs codigo) {
        this.codigo = codigo.getId();
    }

    public String getLeiAutorizadora() {
        return leiAutorizadora;
    }

    public void setLeiAutorizadora(String leiAutorizadora) {
        this.leiAutorizadora = leiAutorizadora;
    }

    public TipoRemuneracaoTceMs getTipoevento() {
        return TipoRemuneracaoTceMs.toEntity(tipoevento);
    }

    /**
     * Same conversion as setCodigo, for TIPOEVENTO. A null argument throws NullPointerException,
     * so this setter cannot clear the column.
     */
    public void setTipoevento(TipoRemuneracaoTceMs tipoevento) {
        this.tipoevento = tipoevento.getId();
    }

    public String getOutros() {
        return outros;
    }

    public void setOutros(String outros) {
        this.outros = outros;
    }

    public String getNatureza() {
        return natureza;
    }

    public void setNatureza(String natureza) {
        this.natureza = natureza;
    }

    public Evento getEventos() {
        return eventos;
    }

    public void setEventos(Evento eventos) {
        this.eventos = eventos;
    }

    /**
     * Uses the key's hash, or 0 when there is no key. equals likewise compares only keys.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipmsEventoPK != null ? sipmsEventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipmsEvento)) {
            return false;
        }
        SipmsEvento other = (SipmsEvento) object;
        if ((this.sipmsEventoPK == null && other.sipmsEventoPK != null) || (this.sipmsEventoPK != null && !this.sipmsEventoPK.equals(other.sipmsEventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipmsEvento[ sipmsEventoPK=" + sipmsEventoPK + " ]";
    }

}
