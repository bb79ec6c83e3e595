/*
 * Composite key of AtividadeCargo: entity (EMPRESA), activity code (ATIVIDADE) and cargo code
 * (CARGO), the same columns its read-only associations join on.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class AtividadeCargoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The entity code is required and holds one to three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ATIVIDADE")
    private Integer atividade;

    /**
     * The cargo is text of one to four characters, so "0012" and "12" are different keys.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargo;

    public AtividadeCargoPK() {
    }

    /**
     * Both strings come first and last. Swapping entidade and cargo still compiles, so keep the
     * argument order entidade, atividade, cargo.
     */
    public AtividadeCargoPK(String entidade, Integer atividade, String cargo) {
        this.entidade = entidade;
        this.atividade = atividade;
        this.cargo = cargo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getAtividade() {
        return atividade;
    }

    public void setAtividade(Integer atividade) {
        this.atividade = atividade;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    /**
     * All three fields must match and the classes must be exactly the same. Null fields count as
     * equal, for example two keys made with the empty constructor.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtividadeCargoPK other = (AtividadeCargoPK) o;
        return Objects.equals(entidade, other.entidade)
                && Objects.equals(atividade, other.atividade)
                && Objects.equals(cargo, other.cargo);
    }

    /**
     * Hashes the same three fields that equals compares, so equal keys always give equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, atividade, cargo);
    }

    @Override
    public String toString() {
        return "AtividadeCargoPK{entidade=" + entidade + ", atividade=" + atividade + ", cargo=" + cargo + "}";
    }
}
