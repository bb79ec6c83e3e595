/*
 * Embeddable composite key over EMPRESA, REGISTRO and REFERENCIA, held as the strings entidade and
 * registro and the int referencia. Key equality compares all three fields, and a null string
 * equals only null. hashCode sums the parts, so equal keys always hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class BasesPK implements Serializable {

    private static final long serialVersionUID = -1616416241080160505L;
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
    @Column(name = "REFERENCIA")
    private int referencia;

    /**
     * The persistence provider uses this no-argument constructor and fills the fields itself. The
     * three-argument form sets every part at once.
     */
    public BasesPK() {}

    public BasesPK(String empresa, String registro, int referencia) {
        this.entidade = empresa;
        this.registro = registro;
        this.referencia = referencia;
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

    public int getReferencia() {
        return referencia;
    }

    public void setReferencia(int referencia) {
        this.referencia = referencia;
    }

    @Override
    public int hashCode() {
        // The hash is a plain sum of the parts. With both strings null and referencia 7, the hash
        // is 7. Because addition ignores order, swapping the two string values gives the same
        // hash, although equals still tells the keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += referencia;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof BasesPK)) {
            return false;
        }
        BasesPK other = (BasesPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // referencia is a primitive, so it compares by value and is 0 when never set.
        if (this.referencia != other.referencia) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "BasesPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", referencia=" + referencia + '}';
    }
}
