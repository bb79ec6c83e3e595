/*
 * Key of CIPA_INSCRITO made of election, company code and registration; CipaAprovado reaches its
 * inscription through the same three column names, so equal values link the two rows.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CipaInscritoPK implements Serializable {

    private static final long serialVersionUID = -4334604423690903769L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "ELEICAO")
    private int eleicao;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * 1 to 6 characters under the same rules.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    public CipaInscritoPK() {
    }

    /**
     * Stores the arguments as given; nothing is checked until validation runs.
     */
    public CipaInscritoPK(int eleicao, String entidade, String registro) {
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
        // Sum of the parts, so keys differing only by which string holds which value collide: (1,
        // "A", "B") and (1, "B", "A") both give 1 + 65 + 66 = 132 yet are not equal.
        hash += eleicao;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaInscritoPK)) {
            return false;
        }
        CipaInscritoPK other = (CipaInscritoPK) object;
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
        // Output looks like CipaInscritoPK{eleicao=1, entidade='A', registro='B'}.
        return "CipaInscritoPK{" + "eleicao=" + eleicao + ", entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + '}';
    }
}
