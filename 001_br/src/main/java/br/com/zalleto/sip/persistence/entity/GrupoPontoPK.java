/*
 * Holds the two-part key of a time-clock group, company code plus a short numeric code, with value
 * equality over both parts. Its annotations mark the company for entity searches and expose the
 * code as a numeric filter field shown first.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class GrupoPontoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Company code must be 1 to 3 characters and not null when validated.
     */
    @Basic(optional = false)
    @SearchEntidade
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Boxed Short, so an unset code is null rather than 0; the filter shows it as a number input.
     */
    @SearchCodigo
    @FilterConfig(label = "Código", order = 1, inputType = FilterInputType.NUMBER)
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Short codigo;

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Short getCodigo() {
        return codigo;
    }

    public void setCodigo(Short codigo) {
        this.codigo = codigo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass, so only keys of exactly this class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        GrupoPontoPK that = (GrupoPontoPK) o;
        return Objects.equals(entidade, that.entidade) &&
                Objects.equals(codigo, that.codigo);
    }

    @Override
    public int hashCode() {
        // Combines both parts through Objects.hash; when both are null the result is 961 (31 times
        // 31), so hashing never fails on an empty key.
        return Objects.hash(entidade, codigo);
    }

    @Override
    public String toString() {
        return "GrupoPontoPK{" +
                "entidade='" + entidade + '\'' +
                ", codigo=" + codigo +
                '}';
    }
}
