/*
 * Embeddable composite key made of EMPRESA, REGISTRO, DATA and a short ITEM number. All four parts
 * are marked required, both for Bean Validation and through @Basic(optional = false). Equality and
 * hashing use all four parts and treat null values in the three object fields as equal to each
 * other.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PontoAvisoPK implements Serializable {

    private static final long serialVersionUID = -3197618236789559369L;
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
    @Column(name = "DATA")
    @Temporal(TemporalType.DATE)
    private Date data;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    /**
     * No-argument constructor required by JPA for embeddables; it leaves the three object fields
     * null and item at 0.
     */
    public PontoAvisoPK() {
    }

    public PontoAvisoPK(String entidade, String registro, Date data, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.data = data;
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

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        // Additive hash: each non-null object part adds its own hash, a null part adds 0, and item
        // adds its value, so item 3 contributes 3. Int overflow wraps around silently.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (data != null ? data.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false; instances of subclasses
        // pass this check.
        if (!(object instanceof PontoAvisoPK)) {
            return false;
        }
        PontoAvisoPK other = (PontoAvisoPK) object;
        // Each object field matches when both sides are null or both are equal; registro and data
        // repeat the same test.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.data == null && other.data != null) || (this.data != null && !this.data.equals(other.data))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PontoAvisoPK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", data=" + data +
                ", item=" + item +
                '}';
    }
}
