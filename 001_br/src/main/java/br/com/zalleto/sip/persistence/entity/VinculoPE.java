/*
 * Maps one row of SIPPE_VINCULO, identified by a VinculoPK (entity plus vinculo code), to a single
 * extra attribute kept as a raw code string. The type getter and setter convert between that
 * string and TipoRegimeTCEPE, so callers only ever see the enum. Hashing and equality depend only
 * on the key, never on the type.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SIPPE_VINCULO")
@Audited
public class VinculoPE implements Serializable, VinculoRegional {

    private static final long serialVersionUID = 1L;

    /**
     * The key's codigo part is stored in column VINCULO here instead of the CODIGO column
     * VinculoPK declares; entidade keeps EMPRESA.
     */
    @AttributeOverride(name = "codigo", column = @Column(name = "VINCULO"))
    @EmbeddedId
    protected VinculoPK pk;

    @Column(name = "TIPO_VINCULO")
    private String tipoVinculo;

    public VinculoPE() {
    }

    public VinculoPE(VinculoPK pk) {
        this.pk = pk;
    }

    public VinculoPE(String entidade, String vinculo) {
        this.pk = new VinculoPK(entidade, vinculo);
    }

    /**
     * Converts the stored code through TipoRegimeTCEPE.get on every call, so the result for a null
     * or unknown code is whatever that lookup gives.
     */
    public TipoRegimeTCEPE getTipoVinculo() {
        return TipoRegimeTCEPE.get(this.tipoVinculo);
    }

    /**
     * A null argument clears the column rather than failing.
     */
    public void setTipoVinculo(TipoRegimeTCEPE vinculo) {
        if (vinculo != null) {
            this.tipoVinculo = vinculo.getCodigo();
        } else {
            this.tipoVinculo = null;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VinculoPE)) {
            return false;
        }
        VinculoPE other = (VinculoPE) object;
        // Two instances whose keys are both null compare equal; an instance with a null key never
        // equals one that has a key.
        return !((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk)));
    }

    @Override
    public String toString() {
        return "entity.VinculoPE[ pk=" + pk + " ]";
    }

    @Override
    public VinculoPK getPk() {
        return pk;
    }

    @Override
    public void setPk(VinculoPK pk) {
        this.pk = pk;
    }
}
