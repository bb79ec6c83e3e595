/*
 * SIPREV body a worker is bound to, referenced by Trabalhador.ORGAOSIPREV.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Integer-keyed entity with a name, compared by its code only.
 */
@Entity
@Table(name = "ORGAOSIPREV")
@Audited
public class Orgaosiprev implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required code, supplied by the caller because no generator is declared.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Optional name of up to 100 characters.
     */
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public Orgaosiprev() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Equality is instanceof-based on codigo. Two objects with null codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Orgaosiprev)) {
            return false;
        }
        return Objects.equals(codigo, ((Orgaosiprev) o).getCodigo());
    }

    /**
     * Matches equals and gives 0 for a null code.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    /**
     * Prints the key only: codigo 3 gives "Orgaosiprev[ codigo=3 ]".
     */
    @Override
    public String toString() {
        return "Orgaosiprev[ codigo=" + codigo + " ]";
    }
}
