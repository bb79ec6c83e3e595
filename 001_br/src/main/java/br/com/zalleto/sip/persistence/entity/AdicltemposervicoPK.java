/*
 * Composite key embedded in Adicltemposervico, made of the required EMPRESA, EVENTO and ITEM
 * columns. entidade holds 1 to 3 characters and evento 1 to 4. Equality compares all three parts
 * and treats two nulls in the same part as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class AdicltemposervicoPK implements Serializable {

    private static final long serialVersionUID = -9066694735313719723L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;
    /**
     * Only the item part carries a filter label, ordered first, before the entity's year and
     * percentual fields at orders 2 to 4.
     */
    @FilterConfig(label = "Item", order = 1)
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Short item;

    public AdicltemposervicoPK() {
    }

    public AdicltemposervicoPK(String entidade, String evento, Short item) {
        this.entidade = entidade;
        this.evento = evento;
        this.item = item;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    public Short getItem() {
        return item;
    }

    public void setItem(Short item) {
        this.item = item;
    }

    /**
     * Adds the two string hashes to the item's numeric value, so item 5 adds 5. Keys that differ
     * only by swapping the entidade and evento strings hash alike, and equals still tells them
     * apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        hash += (item != null ? (int) item : 0);
        return hash;
    }

    /**
     * Checks the type first, then each part in turn, returning false at the first mismatch. item
     * goes through Objects.equals, so Short values compare by value, not by reference.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof AdicltemposervicoPK)) {
            return false;
        }
        AdicltemposervicoPK other = (AdicltemposervicoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        if (!Objects.equals(this.item, other.item)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "AdicltemposervicoPK{" + "entidade='" + entidade + '\'' + ", evento='" + evento + '\'' + ", item=" + item + '}';
    }
}
