/*
 * Five-part composite key for Convenio: entity code, bank code, agency item, account item and the
 * agreement's own item. The first four are copied from an account key by Convenio.setConta, and
 * item numbers agreements within that account. Every part is mandatory for validation, but the
 * setters accept null.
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
public class ConvenioPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required, 1 to 3 characters, with no digit-only rule here, unlike ContasEntidadePK.
     */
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
    @Column(name = "ITEMAGENCIA")
    private Short itemAgencia;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMCONTA")
    private Short itemConta;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Short item;

    public ConvenioPK() {
    }

    public ConvenioPK(String entidade, String banco, Short itemagencia, Short itemconta, Short item) {
        this.entidade = entidade;
        this.banco = banco;
        this.itemAgencia = itemagencia;
        this.itemConta = itemconta;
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

    public Short getItemAgencia() {
        return itemAgencia;
    }

    public void setItemAgencia(Short itemagencia) {
        this.itemAgencia = itemagencia;
    }

    public Short getItemConta() {
        return itemConta;
    }

    public void setItemConta(Short itemconta) {
        this.itemConta = itemconta;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    /**
     * Adds the two string hashes to the three Short values. For entidade "1" (49), banco "001"
     * (47665) and items 1, 2, 3, the total is 47720. Swapping item values gives the same hash
     * while equals still tells the keys apart. A null Short adds 0, as a null string does, so a
     * key left partly null by setConta(null) can still be hashed.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (banco != null ? banco.hashCode() : 0);
        hash += (itemAgencia != null ? itemAgencia : 0);
        hash += (itemConta != null ? itemConta : 0);
        hash += (item != null ? item : 0);
        return hash;
    }

    /**
     * Compares all five parts null-safely; two keys with the same null parts are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ConvenioPK)) {
            return false;
        }
        ConvenioPK other = (ConvenioPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.banco == null && other.banco != null) || (this.banco != null && !this.banco.equals(other.banco))) {
            return false;
        }
        if (!Objects.equals(this.itemAgencia, other.itemAgencia)) {
            return false;
        }
        if (!Objects.equals(this.itemConta, other.itemConta)) {
            return false;
        }
        if (!Objects.equals(this.item, other.item)) {
            return false;
        }
        return true;
    }

    /**
     * Used by Convenio.toString, so log lines show every key part.
     */
    @Override
    public String toString() {
        return "ConvenioPK{" +
                "entidade='" + entidade + '\'' +
                ", banco='" + banco + '\'' +
                ", itemAgencia=" + itemAgencia +
                ", itemConta=" + itemConta +
                ", item=" + item +
                '}';
    }
}
