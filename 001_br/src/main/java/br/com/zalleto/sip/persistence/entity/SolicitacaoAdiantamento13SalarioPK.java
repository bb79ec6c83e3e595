/*
 * Composite key of the advance request, made of three strings that bean validation requires to be
 * non-null: company code (EMPRESA, 1–3 chars), worker registration (REGISTRO, 1–6 chars) and year
 * (ANO, 1–4 chars). Equality compares the three fields null-safely, and the hash is the sum of
 * their hashes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SolicitacaoAdiantamento13SalarioPK implements Serializable {

    private static final long serialVersionUID = -7769860986581725977L;

    /**
     * Size and NotNull are checked only when a bean validator runs; the plain setters accept any
     * value, including null.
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
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    public SolicitacaoAdiantamento13SalarioPK() {
    }

    /**
     * The parameter order is entidade, registro, ano, the same order the entity's three-string
     * constructor passes.
     */
    public SolicitacaoAdiantamento13SalarioPK(String entidade, String registro, String ano) {
        this.entidade = entidade;
        this.registro = registro;
        this.ano = ano;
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

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    /**
     * Summing makes the hash ignore which field holds which value. Keys ("1","2","3") and
     * ("3","2","1") get the same hash, but equals still tells them apart.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        return hash;
    }

    /**
     * A null field matches only a null field; otherwise String.equals decides, so "01" and "1" are
     * different keys.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SolicitacaoAdiantamento13SalarioPK)) {
            return false;
        }
        SolicitacaoAdiantamento13SalarioPK other = (SolicitacaoAdiantamento13SalarioPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.ano == null && other.ano != null) || (this.ano != null && !this.ano.equals(other.ano))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SolicitacaoAdiantamento13SalarioPK{"
                + "entidade='" + entidade + '\''
                + ", registro='" + registro + '\''
                + ", ano='" + ano + '\''
                + '}';
    }
}
