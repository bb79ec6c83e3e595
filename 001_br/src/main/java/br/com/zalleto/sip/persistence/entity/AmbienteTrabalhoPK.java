/*
 * Composite key of AmbienteTrabalho: the entity code (EMPRESA) and the numeric environment code
 * (CODIGO), which Trabalhador and AmbienteTrabalhoFatorRisco reference.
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
public class AmbienteTrabalhoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The entity code is required and holds one to three characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * The environment code that Trabalhador and AmbienteTrabalhoFatorRisco use to reference this
     * environment.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * JPA needs a no-argument constructor to build the key from a row.
     */
    public AmbienteTrabalhoPK() {
    }

    public AmbienteTrabalhoPK(String entidade, Integer codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * All fields must match and the classes must be exactly the same. Null fields count as equal,
     * so two empty keys are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AmbienteTrabalhoPK other = (AmbienteTrabalhoPK) o;
        return Objects.equals(entidade, other.entidade)
                && Objects.equals(codigo, other.codigo);
    }

    /**
     * Hashes the same fields that equals compares, which keeps equal keys in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, codigo);
    }

    @Override
    public String toString() {
        return "AmbienteTrabalhoPK{entidade=" + entidade + ", codigo=" + codigo + "}";
    }
}
