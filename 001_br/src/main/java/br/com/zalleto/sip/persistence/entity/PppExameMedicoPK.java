/*
 * Composite key of the exam rows: a company code (1 to 3 characters), a registration (1 to 6
 * characters) and a per-registration item number. Equality compares all three fields and treats
 * two nulls in the same string position as equal. The hash sums the hashes of the same three
 * fields, so it stays consistent with equals.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppExameMedicoPK implements Serializable {

    private static final long serialVersionUID = 6738918756311648879L;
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

    public PppExameMedicoPK() {
    }

    public PppExameMedicoPK(final String entidade, final String registro, final short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(final String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(final String registro) {
        this.registro = registro;
    }

    public short getItem() {
        return item;
    }

    public void setItem(final short item) {
        this.item = item;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.entidade != null ? this.entidade.hashCode() : 0);
        hash += (this.registro != null ? this.registro.hashCode() : 0);
        // The short is widened and added as is, so keys ("1","2",3) and ("1","2",4) hash one
        // apart. The total may overflow and wrap, which still yields a valid hash.
        hash += this.item;
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppExameMedicoPK)) {
            return false;
        }
        final PppExameMedicoPK other = (PppExameMedicoPK) object;
        // Each string field must be null on both sides or equal by String.equals. Case and padding
        // count, so "01" and "01 " are different keys.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // item is a primitive, so a plain comparison is enough and it can never be null.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PppExameMedicoPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", item=" + item
                + '}';
    }
}
