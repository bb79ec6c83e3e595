/*
 * Persisted, audited row of the DEPTOHORAEXTRA table whose only state is a composite key pairing a
 * horaextra value with a unidade value through DeptohoraextraPK. Identity, hashing and text output
 * all delegate to that key, so two instances count as the same row exactly when their keys are
 * equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "DEPTOHORAEXTRA")
@Audited
public class Deptohoraextra implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected DeptohoraextraPK deptohoraextraPK;

    public Deptohoraextra() {
    }

    public Deptohoraextra(DeptohoraextraPK deptohoraextraPK) {
        this.deptohoraextraPK = deptohoraextraPK;
    }

    /**
     * Builds the embedded key from its two parts; for example, new Deptohoraextra(4, 10) holds a
     * key with horaextra 4 and unidade 10.
     */
    public Deptohoraextra(int horaextra, int unidade) {
        this.deptohoraextraPK = new DeptohoraextraPK(horaextra, unidade);
    }

    public DeptohoraextraPK getDeptohoraextraPK() {
        return deptohoraextraPK;
    }

    public void setDeptohoraextraPK(DeptohoraextraPK deptohoraextraPK) {
        this.deptohoraextraPK = deptohoraextraPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key contributes 0, so an entity without a key can still be hashed without
        // failing.
        hash += (deptohoraextraPK != null ? deptohoraextraPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Deptohoraextra)) {
            return false;
        }
        Deptohoraextra other = (Deptohoraextra) object;
        if ((this.deptohoraextraPK == null && other.deptohoraextraPK != null) || (this.deptohoraextraPK != null && !this.deptohoraextraPK.equals(other.deptohoraextraPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Deptohoraextra[ deptohoraextraPK=" + deptohoraextraPK + " ]";
    }

}
