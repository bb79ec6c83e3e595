/*
 * Key of Rppsmenos: company (EMPRESA), CPF and description.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Three-part key. All three fields must match for two keys to be equal, so the same company and
 * CPF can appear once per distinct description.
 */
@Embeddable
public class RppsmenosPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The company code is one to three characters and required.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * The CPF is one to eleven characters and required. Only the length is validated.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    @Column(name = "CPF")
    private String cpf;
    /**
     * The description is part of the key and has no length limit. Changing it after the row exists
     * changes the row's identity rather than renaming it.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "DESCRICAO")
    private String descricao;

    public RppsmenosPK() {
    }

    /**
     * Fills all three parts at once, the usual way to build the key for a lookup.
     */
    public RppsmenosPK(String entidade, String cpf, String descricao) {
        this.entidade = entidade;
        this.cpf = cpf;
        this.descricao = descricao;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check means a subclass instance is never equal to this key.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RppsmenosPK that = (RppsmenosPK) o;
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(cpf, that.cpf)
                && Objects.equals(descricao, that.descricao);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, in the same order.
        return Objects.hash(entidade, cpf, descricao);
    }

    @Override
    public String toString() {
        // Prints all three parts, including the CPF.
        return "RppsmenosPK{entidade='" + entidade + '\'' + ", cpf='" + cpf + '\'' + ", descricao='" + descricao + '\'' + '}';
    }
}
