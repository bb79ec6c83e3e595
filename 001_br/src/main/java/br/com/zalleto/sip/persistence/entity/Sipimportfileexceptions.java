/*
 * Maps SIPIMPORTFILEEXCEPTIONS, rows owned by a Sipimportfileparams and keyed by the pair in
 * SipimportfileexceptionsPK (parent code plus item). The parent's list of these rows is mapped by
 * the sipimportfileparams field and cascades every operation, so saving or deleting a
 * Sipimportfileparams carries these rows with it. Equality and hashing go through the embedded
 * key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPIMPORTFILEEXCEPTIONS")
@Audited
public class Sipimportfileexceptions implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Composite key whose fileparams value is what actually stores the parent link in FILEPARAMS.
     */
    @EmbeddedId
    protected SipimportfileexceptionsPK sipimportfileexceptionsPK;
    /**
     * At most 2 characters, checked by Bean Validation before the write; null is allowed.
     */
    @Size(max = 2)
    @Column(name = "CODIGO_OUTRO")
    private String codigoOutro;
    /**
     * Read-only view of the FILEPARAMS column. Because insertable=false and updatable=false, the
     * key's fileparams is the only writer, so setting this field alone does not move the row to
     * another parent; keep both in step.
     */
    @JoinColumn(name = "FILEPARAMS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipimportfileparams sipimportfileparams;

    public Sipimportfileexceptions() {
    }

    public Sipimportfileexceptions(SipimportfileexceptionsPK sipimportfileexceptionsPK) {
        this.sipimportfileexceptionsPK = sipimportfileexceptionsPK;
    }

    /**
     * Builds the key directly, so (5, 2) gives fileparams=5 and item=2.
     */
    public Sipimportfileexceptions(int fileparams, int item) {
        this.sipimportfileexceptionsPK = new SipimportfileexceptionsPK(fileparams, item);
    }

    public SipimportfileexceptionsPK getSipimportfileexceptionsPK() {
        return sipimportfileexceptionsPK;
    }

    public void setSipimportfileexceptionsPK(SipimportfileexceptionsPK sipimportfileexceptionsPK) {
        this.sipimportfileexceptionsPK = sipimportfileexceptionsPK;
    }

    public String getCodigoOutro() {
        return codigoOutro;
    }

    public void setCodigoOutro(String codigoOutro) {
        this.codigoOutro = codigoOutro;
    }

    public Sipimportfileparams getSipimportfileparams() {
        return sipimportfileparams;
    }

    public void setSipimportfileparams(Sipimportfileparams sipimportfileparams) {
        this.sipimportfileparams = sipimportfileparams;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (sipimportfileexceptionsPK != null ? sipimportfileexceptionsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Sipimportfileexceptions)) {
            return false;
        }
        Sipimportfileexceptions other = (Sipimportfileexceptions) object;
        if ((this.sipimportfileexceptionsPK == null && other.sipimportfileexceptionsPK != null) || (this.sipimportfileexceptionsPK != null && !this.sipimportfileexceptionsPK.equals(other.sipimportfileexceptionsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipimportfileexceptions[ sipimportfileexceptionsPK=" + sipimportfileexceptionsPK + " ]";
    }
    
}
