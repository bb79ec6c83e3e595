/*
 * JPA entity for UFRJ_CARGOS that attaches an optional one-character TIPO to a composite key of
 * entity and cargo (UfrjCargosPK). Identity, equality and hashing rest solely on that key.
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
@Table(name = "UFRJ_CARGOS")
@Audited
public class UfrjCargos implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected UfrjCargosPK ufrjCargosPK;
    @Size(max = 1)
    @Column(name = "TIPO")
    private String tipo;

    public UfrjCargos() {
    }

    public UfrjCargos(UfrjCargosPK ufrjCargosPK) {
        this.ufrjCargosPK = ufrjCargosPK;
    }

    public UfrjCargos(String entidade, String cargo) {
        this.ufrjCargosPK = new UfrjCargosPK(entidade, cargo);
    }

    /**
     * Returns the field as it is; unlike a lazily created key, this is null until a key is
     * assigned.
     */
    public UfrjCargosPK getUfrjCargosPK() {
        return ufrjCargosPK;
    }

    public void setUfrjCargosPK(UfrjCargosPK ufrjCargosPK) {
        this.ufrjCargosPK = ufrjCargosPK;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Returns 0 when the key is null; otherwise it equals the key's own hash.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ufrjCargosPK != null ? ufrjCargosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof UfrjCargos)) {
            return false;
        }
        UfrjCargos other = (UfrjCargos) object;
        // Two instances without keys compare equal; otherwise the decision is left to
        // UfrjCargosPK.equals.
        if ((this.ufrjCargosPK == null && other.ufrjCargosPK != null) || (this.ufrjCargosPK != null && !this.ufrjCargosPK.equals(other.ufrjCargosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.UfrjCargos[ ufrjCargosPK=" + ufrjCargosPK + " ]";
    }

}
