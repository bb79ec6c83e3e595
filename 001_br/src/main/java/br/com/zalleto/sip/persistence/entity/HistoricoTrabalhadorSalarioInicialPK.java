/*
 * Embeddable composite key of company, registration, salary reference and item. Equality and
 * hashing use all four values. Every column is required, with length limits on the three strings.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorSalarioInicialPK implements Serializable {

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
    @Size(min = 1, max = 10)
    @Column(name = "REFSAL")
    private String refsal;
    /**
     * A primitive short, so an unset item is 0 rather than null.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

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

    public String getRefsal() {
        return refsal;
    }

    public void setRefsal(String refsal) {
        this.refsal = refsal;
    }

    public short getItem() {
        return item;
    }

    public void setItem(short item) {
        this.item = item;
    }

    /**
     * Requires the exact same class. The item is compared by value and the three strings
     * null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        HistoricoTrabalhadorSalarioInicialPK that = (HistoricoTrabalhadorSalarioInicialPK) o;
        return item == that.item
                && Objects.equals(entidade, that.entidade)
                && Objects.equals(registro, that.registro)
                && Objects.equals(refsal, that.refsal);
    }

    /**
     * Hash over the same four fields equals uses, so equal keys always hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, registro, refsal, item);
    }
}
