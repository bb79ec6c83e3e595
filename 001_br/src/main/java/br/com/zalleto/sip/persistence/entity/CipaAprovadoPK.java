/*
 * Holds the three-part key of CipaAprovado, embedded as the columns ELEICAO, EMPRESA and REGISTRO,
 * with value equality over all three parts so the persistence context can match rows to instances.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CipaAprovadoPK implements Serializable {

    private static final long serialVersionUID = 7752583284052712951L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ELEICAO")
    private int eleicao;
    /**
     * Company code of 1 to 3 characters; the entity's read-only company association joins on it.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Registration of 1 to 6 characters; with election and company it also selects the matching
     * inscription.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    public CipaAprovadoPK() {
    }

    public CipaAprovadoPK(int eleicao, String entidade, String registro) {
        this.eleicao = eleicao;
        this.entidade = entidade;
        this.registro = registro;
    }

    public int getEleicao() {
        return eleicao;
    }

    public void setEleicao(int eleicao) {
        this.eleicao = eleicao;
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

    @Override
    public int hashCode() {
        int hash = 0;
        // Plain sum of the parts: eleicao 2, entidade "1" (hash 49) and registro "7" (hash 55)
        // give 106, and swapping the two strings gives the same sum; large sums wrap around in int
        // arithmetic.
        hash += eleicao;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaAprovadoPK)) {
            return false;
        }
        CipaAprovadoPK other = (CipaAprovadoPK) object;
        if (this.eleicao != other.eleicao) {
            return false;
        }
        // A null part equals only another null part; non-null strings compare by content and case.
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
        // Strings are quoted, so a null part prints as 'null' inside quotes.
        return "CipaAprovadoPK{" + "eleicao=" + eleicao + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
}
