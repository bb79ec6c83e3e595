/*
 * Maps the RR_TIPOVINCULO table as an entity keyed by an RrTipovinculoPK of company, vinculo and
 * rrtipovinculo codes, with a specification text of up to 30 characters. hashCode, equals and
 * toString read only the key, so two instances with the same key but different especificacao
 * values count as the same object.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RR_TIPOVINCULO")
@Audited
public class RrTipovinculo implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected RrTipovinculoPK rrTipovinculoPK;
    @Size(max = 30)
    @Column(name = "ESPECIFICACAO")
    private String especificacao;

    public RrTipovinculo() {
    }

    public RrTipovinculo(RrTipovinculoPK rrTipovinculoPK) {
        this.rrTipovinculoPK = rrTipovinculoPK;
    }

    /**
     * Argument order must match RrTipovinculoPK's constructor; since all three are Strings,
     * swapping vinculo and rrtipovinculo still compiles but builds a different key.
     */
    public RrTipovinculo(String entidade, String vinculo, String rrtipovinculo) {
        this.rrTipovinculoPK = new RrTipovinculoPK(entidade, vinculo, rrtipovinculo);
    }

    public RrTipovinculoPK getRrTipovinculoPK() {
        return rrTipovinculoPK;
    }

    public void setRrTipovinculoPK(RrTipovinculoPK rrTipovinculoPK) {
        this.rrTipovinculoPK = rrTipovinculoPK;
    }

    public String getEspecificacao() {
        return especificacao;
    }

    public void setEspecificacao(String especificacao) {
        this.especificacao = especificacao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null key hashes to 0, so keyless instances share one hash bucket.
        hash += (rrTipovinculoPK != null ? rrTipovinculoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RrTipovinculo)) {
            return false;
        }
        RrTipovinculo other = (RrTipovinculo) object;
        // Same key rule as the other entities here: both keys null gives true, only this key null
        // or unequal keys give false.
        if ((this.rrTipovinculoPK == null && other.rrTipovinculoPK != null) || (this.rrTipovinculoPK != null && !this.rrTipovinculoPK.equals(other.rrTipovinculoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.RrTipovinculo[ rrTipovinculoPK=" + rrTipovinculoPK + " ]";
    }
    
}
