/*
 * Entity for SIPRJ_UNIDADE that pairs a SiprjUnidadePK key (EMPRESA plus DEPDESPESA) with one
 * UNID_GESTORA value of up to four characters. Equality, hashing and toString use only the key.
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
@Table(name = "SIPRJ_UNIDADE")
@Audited
public class SiprjUnidade implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Left null by the no-argument constructor; the two-string constructor builds it from entidade
     * then depdespesa.
     */
    @EmbeddedId
    protected SiprjUnidadePK siprjUnidadePK;

    /**
     * Plain column outside the key, so it may be null and changing it never changes the entity's
     * identity.
     */
    @Size(max = 4)
    @Column(name = "UNID_GESTORA")
    private String unidGestora;


    public SiprjUnidade() {
    }

    public SiprjUnidade(SiprjUnidadePK siprjUnidadePK) {
        this.siprjUnidadePK = siprjUnidadePK;
    }

    public SiprjUnidade(String entidade, String depdespesa) {
        this.siprjUnidadePK = new SiprjUnidadePK(entidade, depdespesa);
    }

    public SiprjUnidadePK getSiprjUnidadePK() {
        return siprjUnidadePK;
    }

    public void setSiprjUnidadePK(SiprjUnidadePK siprjUnidadePK) {
        this.siprjUnidadePK = siprjUnidadePK;
    }

    public String getUnidGestora() {
        return unidGestora;
    }

    public void setUnidGestora(String unidGestora) {
        this.unidGestora = unidGestora;
    }

    @Override
    public int hashCode() {
        // Delegates to the key's additive hash, giving 0 when the key is null.
        int hash = 0;
        hash += (siprjUnidadePK != null ? siprjUnidadePK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjUnidade)) {
            return false;
        }
        SiprjUnidade other = (SiprjUnidade) object;
        // Equal when the keys match under SiprjUnidadePK.equals or are both null.
        if ((this.siprjUnidadePK == null && other.siprjUnidadePK != null) || (this.siprjUnidadePK != null && !this.siprjUnidadePK.equals(other.siprjUnidadePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SiprjUnidade[ siprjUnidadePK=" + siprjUnidadePK + " ]";
    }

}
