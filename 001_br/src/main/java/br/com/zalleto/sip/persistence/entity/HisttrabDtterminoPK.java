/*
 * Composite primary key embedded in an entity, made of the EMPRESA code, the REGISTRO code and a
 * numeric ITEM. JPA builds it through the no-argument constructor and the setters, and callers can
 * use the three-argument constructor. equals and hashCode compare all three parts, so instances
 * work as identity keys and in hash-based collections.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class HisttrabDtterminoPK implements Serializable {

    private static final long serialVersionUID = -5776711946783258134L;
    
    /**
     * Bean Validation requires this to be non-null and 1 to 3 characters long, and the JPA mapping
     * separately marks the column as not optional.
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
     * A primitive short, so it is never null and is 0 in an instance built by the no-argument
     * constructor.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private short item;

    public HisttrabDtterminoPK() {
    }

    public HisttrabDtterminoPK(String entidade, String registro, short item) {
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
        // Adds the three parts together, with a null string counting as 0 and item added as its
        // own value. Because addition ignores order, swapping the entidade and registro strings
        // gives the same hash, and equals still tells the two keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also rejects null and accepts subclasses.
        if (!(object instanceof HisttrabDtterminoPK)) {
            return false;
        }
        HisttrabDtterminoPK other = (HisttrabDtterminoPK) object;
        // Null-safe comparison: two null values match, but a null and a non-null value do not.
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
        return "HisttrabDtterminoPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", item=" + item
                + '}';
    }

}
