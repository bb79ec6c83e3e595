/*
 * Composite primary key made of the EMPRESA, REGISTRO and ITEM columns, mapped onto the fields
 * entidade, registro and item. The persistence provider uses the no-argument constructor and
 * setters. The three-argument constructor builds a complete key in one step. equals and hashCode
 * compare all three values, so keys can be matched in maps, sets and persistence contexts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DependentePK implements Serializable {

    private static final long serialVersionUID = 6302400978803255373L;

    /**
     * The EMPRESA column is mapped onto the field entidade, and validation requires 1 to 3
     * characters.
     */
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

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public DependentePK() {
    }

    public DependentePK(String entidade, String registro, short item) {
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
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        // The short item is widened and added, so the hash is the plain sum of the three parts; it
        // stays consistent with equals because equal keys always have equal parts.
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DependentePK)) {
            return false;
        }
        DependentePK other = (DependentePK) object;
        // Nulls are tolerated: two null entidade values count as equal, and a null on only one
        // side makes the keys differ.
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
        return "DependentePK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", item=" + item +
                '}';
    }

}
