/*
 * Maps a PA_VINCULO_SITUACAO row that has no columns besides its three-part key (EMPRESA, VINCULO,
 * SITUACAO), so an instance only records that a given combination exists. Identity comes wholly
 * from PaVinculoSituacaoPK: hashCode, equals and toString defer to it, and an instance with no key
 * hashes to 0.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "PA_VINCULO_SITUACAO")
@Audited
public class PaVinculoSituacao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every column of the table is part of this key, so there is no other state to update;
     * changing any part means a different row.
     */
    @EmbeddedId
    protected PaVinculoSituacaoPK paVinculoSituacaoPK;

    public PaVinculoSituacao() {
    }

    public PaVinculoSituacao(PaVinculoSituacaoPK paVinculoSituacaoPK) {
        this.paVinculoSituacaoPK = paVinculoSituacaoPK;
    }

    /**
     * e.g. ("1", "01", "02") creates the key with entidade "1", vinculo "01" and situacao "02".
     */
    public PaVinculoSituacao(String entidade, String vinculo, String situacao) {
        this.paVinculoSituacaoPK = new PaVinculoSituacaoPK(entidade, vinculo, situacao);
    }

    public PaVinculoSituacaoPK getPaVinculoSituacaoPK() {
        return paVinculoSituacaoPK;
    }

    public void setPaVinculoSituacaoPK(PaVinculoSituacaoPK paVinculoSituacaoPK) {
        this.paVinculoSituacaoPK = paVinculoSituacaoPK;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (paVinculoSituacaoPK != null ? paVinculoSituacaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaVinculoSituacao)) {
            return false;
        }
        PaVinculoSituacao other = (PaVinculoSituacao) object;
        if ((this.paVinculoSituacaoPK == null && other.paVinculoSituacaoPK != null) || (this.paVinculoSituacaoPK != null && !this.paVinculoSituacaoPK.equals(other.paVinculoSituacaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PaVinculoSituacao[ paVinculoSituacaoPK=" + paVinculoSituacaoPK + " ]";
    }
}
