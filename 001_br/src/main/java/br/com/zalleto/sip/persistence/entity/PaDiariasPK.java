/*
 * Composite primary key of PA_DIARIAS, embedded in PaDiarias: the EMPRESA and REGISTRO strings
 * plus a numeric ITEM. EMPRESA and REGISTRO are also the columns PaDiarias joins on to reach its
 * Trabalhador, so the key both identifies the row and names its owner. equals and hashCode cover
 * all three parts, because JPA uses them to match entity identity and Serializable is required for
 * embedded ids.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entidade modelada pela tabela "PA_DIARIAS".
 * Chave primária.
 *
 */
@Embeddable
public class PaDiariasPK implements Serializable {

    private static final long serialVersionUID = 8185144087586617697L;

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

    public PaDiariasPK() {
    }

    public PaDiariasPK(String entidade, String registro, short item) {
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
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        // The cast sign-extends, so an item of -1 lowers the sum by 1, and overflow wraps instead
        // of failing. Example: entidade null, registro null and item 5 give a hash of 5.
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaDiariasPK)) {
            return false;
        }
        PaDiariasPK other = (PaDiariasPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // The primitive is compared by value; only the string fields need the null-aware checks
        // above.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }
    
    @Override
    public String toString() {
        return "PaDiariasPK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", item=" + item +
                '}';
    }
    
}
