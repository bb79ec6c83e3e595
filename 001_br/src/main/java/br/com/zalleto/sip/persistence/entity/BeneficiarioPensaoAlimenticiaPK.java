/*
 * Embeddable composite key for the beneficiary entity, made of company code, registro and a short
 * item number that separates several rows of the same worker. The entity's setTrabalhador writes
 * company and registro into this key, while item is set on its own. Equality and hashing use all
 * three parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class BeneficiarioPensaoAlimenticiaPK implements Serializable {

    private static final long serialVersionUID = -6770154353376941310L;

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
     * item is a primitive short, so it is never null and holds at most 32767.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    /**
     * The persistence provider requires this constructor. It leaves both strings null and item at
     * 0 until they are set.
     */
    public BeneficiarioPensaoAlimenticiaPK() {}

    public BeneficiarioPensaoAlimenticiaPK(String empresa, String registro, short item) {
        this.entidade = empresa;
        this.registro = registro;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String empresa) {
        this.entidade = empresa;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // The hash is the sum of the parts. With entidade and registro null and item 3, the hash
        // is 3. Int overflow from the string hashes simply wraps.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BeneficiarioPensaoAlimenticiaPK)) {
            return false;
        }
        BeneficiarioPensaoAlimenticiaPK other = (BeneficiarioPensaoAlimenticiaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // item is primitive and compares by value. The strings use null-aware equals, so two null
        // strings match.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BeneficiarioPensaoAlimenticiaPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", item=" + item + '}';
    }
}
