/*
 * Composite key for an individual vacation movement, stored in EMPRESA, REGISTRO, FERIAS and ITEM.
 * It is embedded in the owning entity, and collective items join to it by these four columns. All
 * four parts are required, and the two strings allow 1 to 3 and 1 to 6 characters.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FeriasMovimentoPK implements Serializable {

    private static final long serialVersionUID = -3289873196441336076L;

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
    @Column(name = "FERIAS")
    private Short ferias;

    /**
     * item is a primitive short, so an unset value reads as 0 rather than null, unlike the boxed
     * ferias.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public FeriasMovimentoPK() {
    }

    /**
     * The short ferias argument is autoboxed into the Short field.
     */
    public FeriasMovimentoPK(String entidade, String registro, short ferias, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.ferias = ferias;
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

    public Short getFerias() {
        return ferias;
    }

    public void setFerias(Short ferias) {
        this.ferias = ferias;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    /**
     * Adds the parts together instead of mixing them, so keys that differ only by swapped numbers
     * share a hash. For example, ferias 1 with item 2 adds the same 3 as ferias 2 with item 1.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) ferias;
        hash += (int) item;
        return hash;
    }

    /**
     * Compares entidade and registro by value and null-safely before checking the two numeric
     * parts.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FeriasMovimentoPK)) {
            return false;
        }
        FeriasMovimentoPK other = (FeriasMovimentoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.ferias == null && other.ferias != null) || (this.ferias != null && !this.ferias.equals(other.ferias))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    /**
     * Prints all four parts with the strings in quotes, for example
     * FeriasMovimentoPK{entidade='1', registro='45', ferias=2, item=3}.
     */
    @Override
    public String toString() {
        return "FeriasMovimentoPK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", ferias=" + ferias +
                ", item=" + item +
                '}';
    }
}
