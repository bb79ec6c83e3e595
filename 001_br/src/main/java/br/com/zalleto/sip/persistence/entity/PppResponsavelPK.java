/*
 * Holds the four-column composite key of PPP_RESPONS: company, registration, responsible type and
 * item. It is embedded in PppResponsavel, whose parent join reuses the company and registration
 * columns, and it compares by value across all four parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppResponsavelPK implements Serializable {

    private static final long serialVersionUID = 6658807555701951624L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Stored by constant name, so renaming a PppResponsavelTipo constant changes what is written
     * and stops existing rows from being read back.
     */
    @Enumerated(EnumType.STRING)
    @Basic(optional = false)
    @NotNull
    @Column(name = "FP_TIPO")
    private PppResponsavelTipo fpTipo;

    /**
     * A short, so item numbers from the next-item query must stay within 32767.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    /**
     * No-argument constructor that JPA needs to create the embeddable before filling its fields.
     */
    public PppResponsavelPK() {
    }

    public PppResponsavelPK(String entidade, String registro, PppResponsavelTipo fpTipo, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.fpTipo = fpTipo;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public PppResponsavelTipo getFpTipo() {
        return fpTipo;
    }

    public void setFpTipo(PppResponsavelTipo fpTipo) {
        this.fpTipo = fpTipo;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // Sums the part hashes, with null parts adding 0, so it agrees with equals; the item adds
        // its own value, so item 2 adds 2.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (fpTipo != null ? fpTipo.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PppResponsavelPK)) {
            return false;
        }
        PppResponsavelPK other = (PppResponsavelPK) object;
        // Each text or enum part is equal when both are null or when they are equal by equals; the
        // item is compared as a primitive.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.fpTipo == null && other.fpTipo != null) || (this.fpTipo != null && !this.fpTipo.equals(other.fpTipo))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Lists every key part; PppResponsavel prints its key through this.
        return "PppResponsavelPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", fpTipo=" + fpTipo + ", item=" + item + '}';
    }

}
