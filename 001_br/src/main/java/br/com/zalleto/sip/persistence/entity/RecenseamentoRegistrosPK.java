/*
 * Embeddable three-part key for RecenseamentoRegistros, made of IDRECENSEAMENTO, EMPRESA and
 * REGISTRO. Unlike ProvisaoPK, its equals and hashCode accept null string parts and treat two
 * nulls as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class RecenseamentoRegistrosPK implements Serializable {

    private static final long serialVersionUID = -149955030596592565L;

    /**
     * As a primitive int, this part is 0 until set and can never be null.
     */
    @Basic(optional = false)
    @NotNull

    @Column(name = "IDRECENSEAMENTO")
    private int idrecenseamento;

    /**
     * The field entidade maps to EMPRESA, the same column that RecenseamentoRegistros uses in its
     * join to Trabalhador.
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
     * No-argument constructor required by JPA; it leaves both strings null and the id at 0.
     */
    public RecenseamentoRegistrosPK() {
    }

    public RecenseamentoRegistrosPK(int idrecenseamento, String entidade, String registro) {
        this.idrecenseamento = idrecenseamento;
        this.entidade = entidade;
        this.registro = registro;
    }

    public int getIdrecenseamento() {
        return idrecenseamento;
    }

    public void setIdrecenseamento(int idrecenseamento) {
        this.idrecenseamento = idrecenseamento;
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

    /**
     * A plain sum of the parts' hashes, with null counting as 0. Example: idrecenseamento 2,
     * entidade "1" (49) and registro "2" (50) give 101. Swapping the two strings gives the same
     * hash, but equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += idrecenseamento;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    /**
     * Compares the int first, then each string, where a null equals only another null.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof RecenseamentoRegistrosPK)) {
            return false;
        }
        RecenseamentoRegistrosPK other = (RecenseamentoRegistrosPK) object;
        if (this.idrecenseamento != other.idrecenseamento) {
            return false;
        }
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "RecenseamentoRegistrosPK{" + "idrecenseamento=" + idrecenseamento + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
    
}
