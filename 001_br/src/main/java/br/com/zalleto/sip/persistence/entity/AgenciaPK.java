/*
 * Composite key embedded in Agencia, made of the required EMPRESA, BANCO and ITEM columns.
 * entidade and banco each hold 1 to 3 characters. Agencia.setBanco writes the banco part. Equality
 * compares all three parts, treating two nulls in the same part as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class AgenciaPK implements Serializable {

    private static final long serialVersionUID = -518333183617871508L;
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "BANCO")
    private String banco;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Short item;

    public AgenciaPK() {
    }

    public AgenciaPK(String entidade, String banco, Short item) {
        this.entidade = entidade;
        this.banco = banco;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getBanco() {
        return banco;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    /**
     * Adds both string hashes to the item's numeric value, so item 3 adds 3. Swapping the entidade
     * and banco strings gives the same hash, and equals still separates such keys.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (banco != null ? banco.hashCode() : 0);
        hash += (item != null ? (int) item : 0);
        return hash;
    }

    /**
     * Checks the type, then entidade, banco and item in turn, returning false at the first
     * mismatch. item goes through Objects.equals, so two Short values compare by value, not by
     * reference.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AgenciaPK)) {
            return false;
        }
        AgenciaPK other = (AgenciaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.banco == null && other.banco != null) || (this.banco != null && !this.banco.equals(other.banco))) {
            return false;
        }
        if (!Objects.equals(this.item, other.item)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AgenciaPK{" + "entidade='" + entidade + '\'' + ", banco='" + banco + '\'' + ", item=" + item + '}';
    }
}
