/*
 * Composite key of an hour-compensation record: company code, worker registration and a short item
 * that numbers each worker's records. equals and hashCode handle null strings, so the empty key
 * built by the no-arg constructor can be compared and hashed before CompensacaoHoras fills it.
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
public class CompensacaoHorasPK implements Serializable {

    private static final long serialVersionUID = 1L;
    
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

    /**
     * Leaves both strings null and item 0 until the parts are set.
     */
    public CompensacaoHorasPK() {
    }

    public CompensacaoHorasPK(String entidade, String registro, short item) {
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

    /**
     * Sums the parts' hashes instead of folding them, a null string counting as 0; equals checks
     * the same three parts, so equal keys always hash alike.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    /**
     * Two null strings match each other, a null against a value does not, and item is compared
     * numerically.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CompensacaoHorasPK)) {
            return false;
        }
        CompensacaoHorasPK other = (CompensacaoHorasPK) object;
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
        return "CompensacaoHorasPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", item=" + item + '}';
    }
    
}
