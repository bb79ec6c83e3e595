/*
 * Composite key for a Jornada, made of the entity code (EMPRESA) and a numeric schedule code
 * (CODIGO), embedded in the owning entity. Value equality over both fields lets it serve as a JPA
 * identifier and as a map or set key.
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
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class JornadaPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is the same EMPRESA column that JornadaEventual uses in its Jornada join, so the key
     * always lives inside one entity.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @SearchCodigo
    @FilterConfig(label = "Código", order = 1, inputType = FilterInputType.NUMBER)
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Short codigo;

    /**
     * JPA needs this no-argument constructor to build the key when loading rows.
     */
    public JornadaPK() {
    }

    /**
     * Takes a primitive short, which is boxed into codigo, so this constructor cannot produce a
     * null code.
     */
    public JornadaPK(String entidade, short codigo) {
        this.entidade = entidade;
        this.codigo = codigo;
    }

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
        if (o == null || getClass() != o.getClass()) return false;
        JornadaPK jornadaPK = (JornadaPK) o;
        // Objects.equals treats two null fields as equal, so two empty keys compare equal.
        // hashCode hashes the same two fields to keep the contract consistent.
        return Objects.equals(entidade, jornadaPK.entidade) && Objects.equals(codigo, jornadaPK.codigo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entidade, codigo);
    }

    @Override
    public String toString() {
        return "JornadaPK{" +
                "entidade='" + entidade + '\'' +
                ", codigo=" + codigo +
                '}';
    }
}
