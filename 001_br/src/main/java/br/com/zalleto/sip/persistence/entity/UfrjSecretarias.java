/*
 * JPA entity for table UFRJ_SECRETARIAS, identified by the embedded UfrjSecretariasPK (EMPRESA
 * plus SECRETARIA) and holding one optional single-character TIPO column. Equality and hashing
 * delegate entirely to the key, so two instances with the same key are equal whatever their tipo.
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
@Table(name = "UFRJ_SECRETARIAS")
@Audited
public class UfrjSecretarias implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected UfrjSecretariasPK ufrjSecretariasPK;
    @Size(max = 1)
    @Column(name = "TIPO")
    private String tipo;



    public UfrjSecretarias() {
    }

    public UfrjSecretarias(UfrjSecretariasPK ufrjSecretariasPK) {
        this.ufrjSecretariasPK = ufrjSecretariasPK;
    }

    /**
     * Builds the key from its two parts, passing them on in the same order: entidade first, then
     * secretaria.
     */
    public UfrjSecretarias(String entidade, String secretaria) {
        this.ufrjSecretariasPK = new UfrjSecretariasPK(entidade, secretaria);
    }

    public UfrjSecretariasPK getUfrjSecretariasPK() {
        return ufrjSecretariasPK;
    }

    public void setUfrjSecretariasPK(UfrjSecretariasPK ufrjSecretariasPK) {
        this.ufrjSecretariasPK = ufrjSecretariasPK;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

   

    @Override
    public int hashCode() {
        // Uses the key's hash, or 0 when no key is set yet. This matches equals, which treats two
        // instances without keys as equal.
        int hash = 0;
        hash += (ufrjSecretariasPK != null ? ufrjSecretariasPK.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof UfrjSecretarias)) {
            return false;
        }
        UfrjSecretarias other = (UfrjSecretarias) object;
        if ((this.ufrjSecretariasPK == null && other.ufrjSecretariasPK != null) || (this.ufrjSecretariasPK != null && !this.ufrjSecretariasPK.equals(other.ufrjSecretariasPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, printed through UfrjSecretariasPK.toString.
        return "entity.UfrjSecretarias[ ufrjSecretariasPK=" + ufrjSecretariasPK + " ]";
    }


}
