/*
 * Nationality of the RAIS table, keyed by its two-character code. Pessoa and
 * TrabalhadorDadosPessoais point at it through NACIONALIDADE.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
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
 * Besides the JPA mapping, it implements GenericEntity and Filterable. Their methods getHashId,
 * getItemId and getItemLabel expose the code and the name.
 */
@Entity
@Table(name = "NACIONALIDADE")
@Audited
public class Nacionalidade implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    @SearchCodigo
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "CODIGO")
    private String codigo;

    @SearchNome
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public Nacionalidade() {
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * String.valueOf turns a null codigo into the text "null", not into null.
     */
    @Override
    public String getHashId() {
        return String.valueOf(codigo);
    }

    /**
     * Returns the same value as getHashId: codigo "10" gives "10" for both.
     */
    @Override
    public String getItemId() {
        return String.valueOf(codigo);
    }

    /**
     * The label is null when nome is unset.
     */
    @Override
    public String getItemLabel() {
        return nome;
    }

    /**
     * Equality is instanceof-based on codigo alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Nacionalidade)) {
            return false;
        }
        return Objects.equals(codigo, ((Nacionalidade) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "Nacionalidade[ codigo=" + codigo + " ]";
    }
}
