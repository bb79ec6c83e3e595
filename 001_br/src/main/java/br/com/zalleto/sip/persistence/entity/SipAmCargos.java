/*
 * JPA entity for SIPAM_CARGOS, keyed by SipAmCargosPK. It adds to a Cargo an exclusive-dedication
 * flag and a type taken from TipoCargoTceAm. The type is stored as its Integer id and converted to
 * and from the enum in the accessors. The Cargo association is read-only over EMPRESA and CARGO,
 * and equals and hashCode depend only on the key.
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
@Table(name = "SIPAM_CARGOS")
@Audited
public class SipAmCargos implements Serializable {

    @EmbeddedId
    private SipAmCargosPK sipAmCargosPK;

    private static final long serialVersionUID = 1L;
    @Column(name = "DEDICACAO_EXCLUSIVA")
    private Boolean dedicacaoExclusiva;
    /**
     * Holds the raw id of a TipoCargoTceAm. The field is never exposed directly; callers see the
     * enum.
     */
    @Column(name = "TIPO_CARGO")
    private Integer tipoCargo;    
    /**
     * Both join columns are non-insertable and non-updatable, so setCargos changes only the loaded
     * reference, never the stored EMPRESA or CARGO values.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargos;

    public SipAmCargos() {
    }

    public SipAmCargos(SipAmCargosPK sipAmCargosPK) {
        this.sipAmCargosPK = sipAmCargosPK;
    }

    public Boolean getDedicacaoExclusiva() {
        return dedicacaoExclusiva;
    }

    public void setDedicacaoExclusiva(Boolean dedicacaoExclusiva) {
        this.dedicacaoExclusiva = dedicacaoExclusiva;
    }

    /**
     * Converts the stored id through TipoCargoTceAm.toEntity. What comes back for a null or
     * unknown id is decided by that method.
     */
    public TipoCargoTceAm getTipoCargo() {
        return TipoCargoTceAm.toEntity(tipoCargo);
    }

    /**
     * Stores only the enum's id. A null argument throws NullPointerException because getId is
     * called on it directly.
     */
    public void setTipoCargo(TipoCargoTceAm tipoCargo) {
        this.tipoCargo = tipoCargo.getId();
    }

    public Cargo getCargos() {
        return cargos;
    }

    public void setCargos(Cargo cargos) {
        this.cargos = cargos;
    }

    /**
     * Creates an empty key on demand so its parts can be filled in place. This also changes the
     * instance's hashCode from the keyless value of 31.
     */
    public SipAmCargosPK getSipAmCargosPK() {
        if (sipAmCargosPK == null) {
            sipAmCargosPK = new SipAmCargosPK();
        }
        return sipAmCargosPK;
    }

    public void setSipAmCargosPK(SipAmCargosPK sipAmCargosPK) {
        this.sipAmCargosPK = sipAmCargosPK;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((sipAmCargosPK == null) ? 0 : sipAmCargosPK.hashCode());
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Instances with null keys on both sides compare equal; otherwise the key objects decide.
        SipAmCargos other = (SipAmCargos) obj;
        if (sipAmCargosPK == null) {
            if (other.sipAmCargosPK != null) {
                return false;
            }
        } else if (!sipAmCargosPK.equals(other.sipAmCargosPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipAmCargos [sipAmCargosPK=" + sipAmCargosPK + "]";
    }    
}
