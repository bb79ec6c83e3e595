/*
 * Composite key made of registro, entidade and itemSequencia, embedded in an entity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EnsinoSuperiorPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Not insertable or updatable, so this mapping only reads REGISTRO and ENTIDADE; itemSequencia
     * is the only part it writes.
     */
    @Column(name = "REGISTRO", insertable = false, updatable = false, nullable = false, length = 6)
    private String registro;
    @Column(name = "ENTIDADE", insertable = false, updatable = false, nullable = false, length = 3)
    private String entidade;
    @Column(name = "ITEM_SEQUENCIA", nullable = false)
    private int itemSequencia;

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public int getItemSequencia() {
        return itemSequencia;
    }

    public void setItemSequencia(int itemSequencia) {
        this.itemSequencia = itemSequencia;
    }

    /**
     * Accepts subclasses through instanceof. It dereferences registro and entidade, so both must
     * be non-null before equals or hashCode is called, or a NullPointerException follows.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EnsinoSuperiorPK)) {
            return false;
        }
        EnsinoSuperiorPK castOther = (EnsinoSuperiorPK) other;
        return this.registro.equals(castOther.registro) && this.entidade.equals(castOther.entidade) && this.itemSequencia == castOther.itemSequencia;
    }

    /**
     * Starts at 17 and folds in each field with multiplier 31, in the same order as equals
     * compares them, so equal keys hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.registro.hashCode();
        hash = hash * prime + this.entidade.hashCode();
        hash = hash * prime + this.itemSequencia;
        return hash;
    }

    @Override
    public String toString() {
        return "EnsinoSuperiorPK{" +
                "registro='" + registro + '\'' +
                ", entidade='" + entidade + '\'' +
                ", itemSequencia=" + itemSequencia +
                '}';
    }
}
