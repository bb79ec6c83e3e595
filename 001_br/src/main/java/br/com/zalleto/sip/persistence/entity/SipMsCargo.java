/*
 * Holds a position's extra fields, a sequence, a CBO code and an ordering code, under an embedded
 * key. The position is linked through the same EMPRESA and CARGO columns as a read-only
 * many-to-one. Equality and hashing use only the key, and the key getter creates an empty key on
 * first use so callers can fill in its fields.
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
@Table(name = "SIPMS_CARGO")
@Audited
public class SipMsCargo implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected SipMsCargoPK sipMsCargoPK;
    
    /**
     * The sequence is kept as text of up to 4 characters, not as a number.
     */
    @Size(max = 4)
    @Column(name = "SEQUENCIA")
    private String sequencia;
    
    @Size(max = 6)
    @Column(name = "CBO_TCEMS")
    private String cboTceMs;
    
    @Size(max = 10)
    @Column(name = "ORDEM_TCE")
    private String ordemTce;
    
    /**
     * Both join columns are read-only here, so the EMPRESA and CARGO values come from another
     * mapping of the same columns. Assigning a different Cargo does not change which position the
     * row points to.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        , @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Cargo cargo;

    public SipMsCargo() {
    }

    public SipMsCargo(SipMsCargoPK sipMsCargoPK) {
        this.sipMsCargoPK = sipMsCargoPK;
    }

    public SipMsCargoPK getSipMsCargoPK() {
        // Lazily creates an empty key so callers can set its fields without a null check. Because
        // of this, the getter never returns null, but hashCode and equals read the field directly
        // and may still see null if this getter was never called.
        if( sipMsCargoPK == null ) {
            sipMsCargoPK = new SipMsCargoPK();
        }
        return sipMsCargoPK;
    }

    public void setSipMsCargoPK(SipMsCargoPK sipMsCargoPK) {
        this.sipMsCargoPK = sipMsCargoPK;
    }

    public String getSequencia() {
        return sequencia;
    }

    public void setSequencia(String sequencia) {
        this.sequencia = sequencia;
    }

    public String getCboTceMs() {
        return cboTceMs;
    }

    public void setCboTceMs(String cboTceMs) {
        this.cboTceMs = cboTceMs;
    }
    
    public Cargo getCargo() {
        return cargo;
    }

    public void setCargo(Cargo cargo) {
        this.cargo = cargo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash uses only the key, and a null key contributes 0, giving 31 * 1 + 0 = 31.
        result = prime * result + ((sipMsCargoPK == null) ? 0 : sipMsCargoPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The comparison uses getClass, so an instance of a subclass never equals an instance of
        // this class, even when both have the same key.
        if (getClass() != obj.getClass())
            return false;
        SipMsCargo other = (SipMsCargo) obj;
        // Two instances with null keys are equal, and the extra fields never affect equality.
        if (sipMsCargoPK == null) {
            if (other.sipMsCargoPK != null)
                return false;
        } else if (!sipMsCargoPK.equals(other.sipMsCargoPK))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "SipMsCargo [sipMsCargoPK=" + sipMsCargoPK + "]";
    }

    public String getOrdemTce() {
        return ordemTce;
    }

    public void setOrdemTce(String ordemTce) {
        this.ordemTce = ordemTce;
    }
}
