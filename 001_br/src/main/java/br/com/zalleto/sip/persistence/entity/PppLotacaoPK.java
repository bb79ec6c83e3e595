/*
 * Composite key of PPP_LOTACAO: the EMPRESA and REGISTRO pair shared with PPP_PRINCIPAL, plus a
 * short ITEM that tells one parent's rows apart. Equality compares all three fields and the hash
 * adds their hashes, so the two methods agree on which keys are the same.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppLotacaoPK implements Serializable {

    private static final long serialVersionUID = 2185692573959855179L;
    /**
     * Required, 1 to 3 characters under bean validation, and stored in the EMPRESA column.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Required, 1 to 6 characters, and stored in REGISTRO.
     */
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
     * The persistence provider needs this no-argument constructor to build the embeddable when it
     * loads a row.
     */
    public PppLotacaoPK() {
    }

    public PppLotacaoPK(String entidade, String registro, short item) {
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
        // Adds the parts. entidade "1", registro "2" and item 3 give 49 + 50 + 3 = 102. Swapping
        // entidade and registro gives the same sum, but equals still tells the two keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (int) item;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppLotacaoPK)) {
            return false;
        }
        PppLotacaoPK other = (PppLotacaoPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        // Compares item as a primitive, so there is no null case.
        if (this.item != other.item) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PppLotacaoPK{");
        // Output looks like PppLotacaoPK{entidade='1', registro='2', item=3}.
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", registro='").append(registro).append('\'');
        sb.append(", item=").append(item);
        sb.append('}');
        return sb.toString();
    }
    
}
