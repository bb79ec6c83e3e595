/*
 * Composite key of the exposure rows: a company code (1 to 3 characters), a registration (1 to 6
 * characters) and an item number that tells exposures apart within one registration. All three
 * fields take part in equals and hashCode, with a null string matching only another null. This
 * keeps the two consistent for use in sets and as a JPA identifier.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppExposicaoFatorRiscoPK implements Serializable {

    private static final long serialVersionUID = 5901129862272394388L;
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

    public PppExposicaoFatorRiscoPK() {
    }

    public PppExposicaoFatorRiscoPK(String entidade, String registro, short item) {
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
        hash += (this.entidade != null ? this.entidade.hashCode() : 0);
        hash += (this.registro != null ? this.registro.hashCode() : 0);
        // Sums the parts. The item adds its own value, so two keys that differ only in item 1
        // versus 2 hash one apart. Int overflow simply wraps.
        hash += this.item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppExposicaoFatorRiscoPK)) {
            return false;
        }
        PppExposicaoFatorRiscoPK other = (PppExposicaoFatorRiscoPK) object;
        // String fields compare with String.equals, so leading zeros, spaces and letter case all
        // distinguish keys.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // Primitive comparison; item can never be null, and an item that was never set is 0.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PppExposicaoFatorRiscoPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", item=" + item
                + '}';
    }
}
