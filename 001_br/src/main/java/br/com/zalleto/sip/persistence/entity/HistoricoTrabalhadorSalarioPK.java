/*
 * Composite primary key embedded by an entity, identifying a row by the EMPRESA, REGISTRO, REFSAL
 * and ITEM columns. The no-argument constructor leaves the strings null and item at 0, and the
 * setters fill them in afterwards. equals and hashCode compare all four fields by value, so two
 * keys built from the same values match in maps and in the persistence context.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HistoricoTrabalhadorSalarioPK implements Serializable {

    private static final long serialVersionUID = 1632597609232167207L;
    /**
     * Bean Validation rejects null and any length outside 1 to 3 characters; registro and refsal
     * below follow the same pattern with limits of 6 and 10.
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
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 10)
    @Column(name = "REFSAL")
    private String refsal;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public HistoricoTrabalhadorSalarioPK() {
    }

    public HistoricoTrabalhadorSalarioPK(String entidade, String registro,
            String refsal, short item) {
        this.entidade = entidade;
        this.registro = registro;
        this.refsal = refsal;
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

    @Override
    public int hashCode() {
        // Sums the component hashes, with a null string adding 0 and item added as its int value;
        // for example, item 2 adds exactly 2. Keys whose sums collide are still told apart by
        // equals, which checks each field.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (refsal != null ? refsal.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(object instanceof HistoricoTrabalhadorSalarioPK)) {
            return false;
        }
        HistoricoTrabalhadorSalarioPK other = (HistoricoTrabalhadorSalarioPK) object;
        // Each string is compared null-safely: two nulls count as equal, while one null and one
        // value do not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.refsal == null && other.refsal != null) || (this.refsal != null && !this.refsal.equals(other.refsal))) {
            return false;
        }
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "HistoricoTrabalhadorSalarioPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", refsal='" + refsal + '\'' + ", item=" + item + '}';
    }
}
