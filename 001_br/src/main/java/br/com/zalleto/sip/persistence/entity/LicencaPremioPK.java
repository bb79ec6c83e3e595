/*
 * Composite primary key made of a company column (EMPRESA, held in entidade), a registration
 * column (REGISTRO) and a numeric item (ITEM). It defines equality and hashing over exactly these
 * three values, so the persistence provider and hash-based collections can use it as an identity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class LicencaPremioPK implements Serializable {

    private static final long serialVersionUID = -48477810189348062L;
    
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
     * Primitive short, so a key built with the no-argument constructor has item 0 rather than
     * null.
     */
    @Basic(optional = false)
    @NotNull 
    @Column(name = "ITEM")
    private short item;

    public LicencaPremioPK() {
    }

    public LicencaPremioPK(String entidade, String registro, short item) {
        this.entidade = entidade;
        this.registro = registro;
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

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes and the item, counting a null string as 0; with both strings
        // null and item 7 the hash is 7.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also rejects null. The string comparisons treat two nulls as equal.
        if (!(object instanceof LicencaPremioPK)) {
            return false;
        }
        LicencaPremioPK other = (LicencaPremioPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "LicencaPremioPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", item=" + item + '}';
    }
    
}
