/*
 * Composite key of PPP_PROFIS: the parent's EMPRESA and REGISTRO plus a short ITEM. It has the
 * same fields, rules, hash and equality as the lotacao key but is a separate type. Because equals
 * checks the type, it never matches a lotacao key holding the same values.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppProfissiografiaPK implements Serializable {

    private static final long serialVersionUID = -5408864082519974011L;
    /**
     * Required, 1 to 3 characters, and stored in EMPRESA.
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
    /**
     * A primitive short: never null, 0 by default, and at most 32767, so item numbers above that
     * do not fit.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    /**
     * The persistence provider needs this constructor to build the embeddable when it loads a row.
     */
    public PppProfissiografiaPK() {
    }

    public PppProfissiografiaPK(String entidade, String registro, short item) {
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
        // Adds the parts. "1", "2" and item 3 give 49 + 50 + 3 = 102, the same hash as a lotacao
        // key with those values. equals still separates the two by type.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppProfissiografiaPK)) {
            return false;
        }
        PppProfissiografiaPK other = (PppProfissiografiaPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // Compares item as a primitive; a default 0 matches only another 0.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PppProfissiografiaPK{");
        // Output looks like PppProfissiografiaPK{entidade='1', registro='2', item=3}.
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", registro='").append(registro).append('\'');
        sb.append(", item=").append(item);
        sb.append('}');
        return sb.toString();
    }
    
}
