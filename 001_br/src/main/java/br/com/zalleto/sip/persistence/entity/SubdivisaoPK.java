/*
 * Key of Subdivisao: company (EMPRESA) and subdivision code (CODIGO), which Trabalhador and others
 * join through SUBDIVISAO.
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
 * Embedded key over EMPRESA and CODIGO. Equality and hash are by value over both parts.
 */
@Embeddable
public class SubdivisaoPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * CODIGO is required but has no declared length.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * This constructor leaves both parts null for the setters to fill.
     */
    public SubdivisaoPK() {
    }

    /**
     * Builds a full key, e.g. new SubdivisaoPK("1", "07") for subdivision 07 of company 1.
     */
    public SubdivisaoPK(String entidade, String codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class check, so null, other classes and subclasses all give false.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SubdivisaoPK that = (SubdivisaoPK) o;
        return Objects.equals(entidade, that.entidade)
                && Objects.equals(codigo, that.codigo);
    }

    @Override
    public int hashCode() {
        // Both parts are hashed in the order equals compares them, keeping equal keys in the same
        // bucket.
        return Objects.hash(entidade, codigo);
    }

    @Override
    public String toString() {
        // Quotes each part, so an empty code shows as codigo=''.
        return "SubdivisaoPK{entidade='" + entidade + '\'' + ", codigo='" + codigo + '\'' + '}';
    }
}
