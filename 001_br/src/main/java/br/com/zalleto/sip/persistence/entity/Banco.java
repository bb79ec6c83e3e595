/*
 * Bank of the BANCOS table, keyed by its three-character code. Agencias, contas, convenios and
 * events point at it by that code, and the autocomplete searches code and name.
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
 * Implements both GenericEntity and Filterable, whose ids below are the same bank code.
 */
@Entity
@Table(name = "BANCOS")
@Audited
public class Banco implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The three-character code is the whole key and is compared as text, so "1" and "001" are
     * different banks; Size(min = 1) rejects an empty code.
     */
    @SearchCodigo
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * Nullable, at most 60 characters, and marked SearchNome alongside the SearchCodigo code.
     */
    @SearchNome
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public Banco() {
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
     * String.valueOf returns the code itself, or the text "null" when no code is set; getItemId
     * returns the same value.
     */
    @Override
    public String getHashId() {
        return String.valueOf(codigo);
    }

    @Override
    public String getItemId() {
        return String.valueOf(codigo);
    }

    /**
     * Returns the name unchanged, so a bank without a name has a null label.
     */
    @Override
    public String getItemLabel() {
        return nome;
    }

    /**
     * Equality rests only on the code, compared with Objects.equals, so null codes match;
     * instanceof admits subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Banco)) {
            return false;
        }
        return Objects.equals(codigo, ((Banco) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "Banco[ codigo=" + codigo + " ]";
    }
}
