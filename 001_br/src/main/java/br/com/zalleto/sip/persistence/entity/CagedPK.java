/*
 * Composite key for Caged made of company, year and month, all kept as strings with Bean
 * Validation length limits. FilterConfig exposes year and month as numeric filter inputs at
 * positions 1 and 2. The key compares by plain string equality, so the exact text stored matters.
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
public class CagedPK implements Serializable {

    private static final long serialVersionUID = -5389109267139366223L;
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * The year is text of up to 4 characters, even though the filter input is numeric.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @FilterConfig(label = "Ano", order = 1, inputType = FilterInputType.NUMBER)
    @Column(name = "ANO")
    private String ano;
    /**
     * Because months are compared as strings, "1" and "01" are different keys, even though both
     * fit the 2-character limit.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @FilterConfig(label = "Mês", order = 2, inputType = FilterInputType.NUMBER)
    @Column(name = "MES")
    private String mes;

    public CagedPK() {
    }

    public CagedPK(String entidade, String ano, String mes) {
        this.entidade = entidade;
        this.ano = ano;
        this.mes = mes;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(String mes) {
        this.mes = mes;
    }

    /**
     * The sum ignores field order, so swapping the year and month values yields the same hash;
     * equals still separates them.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += ( entidade != null ? entidade.hashCode() : 0 );
        hash += ( ano != null ? ano.hashCode() : 0 );
        hash += ( mes != null ? mes.hashCode() : 0 );
        return hash;
    }

    /**
     * A field matches only when both sides are null or both strings are equal.
     */
    @Override
    public boolean equals(Object object) {
        if ( !( object instanceof CagedPK ) ) {
            return false;
        }
        CagedPK other = (CagedPK) object;
        if ( ( this.entidade == null && other.entidade != null ) || ( this.entidade != null && !this.entidade.equals( other.entidade ) ) ) {
            return false;
        }
        if ( ( this.ano == null && other.ano != null ) || ( this.ano != null && !this.ano.equals( other.ano ) ) ) {
            return false;
        }
        if ( ( this.mes == null && other.mes != null ) || ( this.mes != null && !this.mes.equals( other.mes ) ) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CagedPK{" +
            "entidade='" + entidade + '\'' +
            ", ano='" + ano + '\'' +
            ", mes='" + mes + '\'' +
            '}';
    }
}
