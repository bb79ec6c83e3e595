/*
 * Composite key of CategoriaFuncional: the owning entidade, at most three characters, plus a
 * numeric code unique within it. equals and hashCode both use exactly these two fields. This lets
 * instances act as map keys and as the parameter of GET_FETCHED_BY_ID.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CategoriaFuncionalPK implements Serializable
{
    private static final long serialVersionUID = 7365824709569811306L;
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Also offered to the filter framework as a numeric input labelled Código.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    public CategoriaFuncionalPK()
    {
    }

    public CategoriaFuncionalPK(String entidade, Integer codigo)
    {
        this.entidade = entidade;
        this.codigo = codigo;
    }

    public String getEntidade()
    {
        return entidade;
    }

    public void setEntidade(String entidade)
    {
        this.entidade = entidade;
    }

    public Integer getCodigo()
    {
        return codigo;
    }

    public void setCodigo(Integer codigo)
    {
        this.codigo = codigo;
    }

    @Override
    public int hashCode()
    {
        // Sums the entidade hash and the code's int value. Entidade "1" (hash 49) with code 5
        // gives 54, and a key with both fields null hashes to 0.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (codigo != null ? codigo.intValue() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object)
    {
        if (!(object instanceof CategoriaFuncionalPK))
        {
            return false;
        }
        CategoriaFuncionalPK other = (CategoriaFuncionalPK) object;
        // Compares each field separately: two nulls match, but a null against a value does not. So
        // two fresh empty keys are equal.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade)))
        {
            return false;
        }
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo)))
        {
            return false;
        }
        return true;
    }

    @Override
    public String toString()
    {
        return "CategoriaFuncionalPK{" + "entidade='" + entidade + '\'' + ", codigo=" + codigo + '}';
    }
}
