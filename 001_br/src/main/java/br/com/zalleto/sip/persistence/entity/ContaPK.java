/*
 * Embeddable composite key for Conta, made of the EMPRESA, BANCO, ITEMAGENCIA and ITEM columns.
 * equals and hashCode compare all four fields, so a Conta's identity changes whenever any of them
 * is reassigned.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ContaPK implements Serializable {

    private static final long serialVersionUID = 7984187061519797568L;

    /**
     * Entity and bank codes must each be 1 to 3 characters under bean validation.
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

    /**
     * The field named agencia maps ITEMAGENCIA, the agency's item number, which Conta.setAgencia
     * fills from the agency key's item.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEMAGENCIA")
    private short agencia;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public ContaPK() {
    }

    public ContaPK(String entidade, String banco, short itemagencia, short item) {
        this.entidade = entidade;
        this.banco = banco;
        this.agencia = itemagencia;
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

    public short getAgencia() {
        return agencia;
    }

    public void setAgencia(short itemagencia) {
        this.agencia = itemagencia;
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
        hash += (banco != null ? banco.hashCode() : 0);
        // The short fields are added as plain ints. For example, agencia 3 with item 5 adds the
        // same amount as agencia 5 with item 3, so such keys share a hash, though equals still
        // tells them apart.
        hash += (int) agencia;
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ContaPK)) {
            return false;
        }
        ContaPK other = (ContaPK) object;
        // The string fields are compared null-safely and the shorts by value; all four must match.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.banco == null && other.banco != null) || (this.banco != null && !this.banco.equals(other.banco))) {
            return false;
        }
        if (this.agencia != other.agencia) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "ContaPK{" +
               "entidade='" + entidade + '\'' +
               ", banco='" + banco + '\'' +
               ", agencia=" + agencia +
               ", item=" + item +
               '}';
    }
}
