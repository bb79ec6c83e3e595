/*
 * Composite primary key of SalarioFamiliaMunicipal: entity code, month, year and band number, all
 * mandatory. Month and year also carry filter annotations. Filter screens therefore show a
 * required month drop-down built from MesNomeEnum, with codigo as value and nome as label,
 * followed by a required numeric year. Equality and hashing cover all four parts, so JPA and
 * hashed collections treat two keys with the same parts as the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.SearchEntidade;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SalarioFamiliaMunicipalPK implements Serializable {

    private static final long serialVersionUID = -4461868812081103066L;

    /**
     * Entity code, between 1 and 3 characters.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Month kept as text of one or two characters. Its filter options come from MesNomeEnum, and
     * the filter refuses to run without it.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU, blockCondition = true, order = 1, required = true, requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    private String mes;

    /**
     * Year kept as text of 1 to 4 characters, though the filter takes it as a number input.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    @FilterConfig(label = "Ano", inputType = FilterInputType.NUMBER, blockCondition = true, order = 2, required = true, requiredMessage = "O Ano é obrigatório")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Column(name = "FAIXA")
    private Short faixa;

    /**
     * No-argument constructor needed by JPA; every part stays null until set.
     */
    public SalarioFamiliaMunicipalPK() {
    }

    /**
     * The primitive faixa is boxed into Short when assigned.
     */
    public SalarioFamiliaMunicipalPK(final String entidade, final String ano, final String mes, final short faixa) {
        this.entidade = entidade;
        this.ano = ano;
        this.mes = mes;
        this.faixa = faixa;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(final String entidade) {
        this.entidade = entidade;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(final String ano) {
        this.ano = ano;
    }

    public String getMes() {
        return mes;
    }

    public void setMes(final String mes) {
        this.mes = mes;
    }

    public Short getFaixa() {
        return faixa;
    }

    public void setFaixa(final Short faixa) {
        this.faixa = faixa;
    }

    /**
     * Sums the parts' hashes, so their order does not matter: a key with ano "1" and mes "2"
     * hashes the same as one with ano "2" and mes "1". The band adds its own numeric value, so
     * faixa 3 adds 3.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += (faixa != null ? (int) faixa : 0);
        return hash;
    }

    /**
     * The text parts are compared with String.equals, a null part matching only a null part; faixa
     * is checked last.
     */
    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof SalarioFamiliaMunicipalPK)) {
            return false;
        }
        final SalarioFamiliaMunicipalPK other = (SalarioFamiliaMunicipalPK) object;
        if ((this.entidade == null && other.entidade != null)
                || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.ano == null && other.ano != null) || (this.ano != null && !this.ano.equals(other.ano))) {
            return false;
        }
        if ((this.mes == null && other.mes != null) || (this.mes != null && !this.mes.equals(other.mes))) {
            return false;
        }
        if (this.faixa != other.faixa) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SalarioFamiliaMunicipalPK{" +
                "entidade='" + entidade + '\'' +
                ", mes='" + mes + '\'' +
                ", ano='" + ano + '\'' +
                ", faixa=" + faixa +
                '}';
    }


}
