/*
 * Composite key for CIPA_COMISSAO: election number plus company and registration codes, compared
 * by value so that lookups and the persistence context identify a row by all three.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CipaComissaoPK implements Serializable {

    private static final long serialVersionUID = -1705176334569028538L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ELEICAO")
    private int eleicao;
    /**
     * Company code of 1 to 3 characters; CipaComissao joins both the company and the worker on
     * this column.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Registration code of 1 to 6 characters; together with the company it selects the worker.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    /**
     * Required by JPA; because the mapping annotations sit on fields, the provider then sets the
     * fields directly.
     */
    public CipaComissaoPK() {
    }

    public CipaComissaoPK(int eleicao, String entidade, String registro) {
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
        // Adds the parts: eleicao 0 with null entidade and registro gives 0, the same hash as an
        // entity with no key at all.
        hash += eleicao;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaComissaoPK)) {
            return false;
        }
        CipaComissaoPK other = (CipaComissaoPK) object;
        if (this.eleicao != other.eleicao) {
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
        return "CipaComissaoPK{" + "eleicao=" + eleicao + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
}
