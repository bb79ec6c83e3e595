/*
 * Composite key of Atividade: the entity code (EMPRESA) and the numeric activity code (CODIGO).
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Embedded into Atividade as its id, so a row is identified only by the pair of entity code and
 * activity code, and neither field is unique on its own here.
 */
@Embeddable
public class AtividadePK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * NotNull rejects a missing entity code and Size(min = 1) rejects an empty one, so both checks
     * are needed to demand at least one character.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Unlike the string codes of AutonomoPK and CargoPK, this code is an Integer, so it compares
     * by number and has no leading-zero forms.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    public AtividadePK() {
    }

    public AtividadePK(String entidade, Integer codigo) {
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
     * Comparing getClass() rather than using instanceof means an instance of a subclass never
     * equals a plain AtividadePK, and Objects.equals lets a null field match a null field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtividadePK other = (AtividadePK) o;
        return Objects.equals(entidade, other.entidade)
                && Objects.equals(codigo, other.codigo);
    }

    /**
     * Objects.hash gives 31 * (31 + hash(entidade)) + hash(codigo); for entidade null and codigo 5
     * that is 31 * 31 + 5 = 966.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entidade, codigo);
    }

    @Override
    public String toString() {
        return "AtividadePK{entidade=" + entidade + ", codigo=" + codigo + "}";
    }
}
