/*
 * Composite key of entity code, registration and item number, with bean-validation limits of one
 * to three and one to six characters on the two strings. equals and hashCode treat null strings as
 * values, so two keys with both strings null and the same item are equal.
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
public class DiariaPK implements Serializable {

    private static final long serialVersionUID = -1L;

    @SearchEntidade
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

    public DiariaPK() {
    }

    public DiariaPK(String entidade, String registro, short item) {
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
        // Adds the parts instead of multiplying, so keys whose string hashes sum alike collide;
        // item 2 adds 2, and a null string adds 0.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null, so no separate null check is needed.
        if (!(object instanceof DiariaPK)) {
            return false;
        }
        DiariaPK other = (DiariaPK) object;
        // Null-aware comparison: the strings count as equal when both are null or when equals
        // holds, and the same pattern follows for registro.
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
        return "DiariaPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", item=" + item + '}';
    }

}
