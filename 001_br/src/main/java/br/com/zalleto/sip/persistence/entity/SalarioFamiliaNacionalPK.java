/*
 * Composite primary key of SalarioFamiliaNacional: month, year and band number, all required.
 * Month and year carry filter annotations. Filters therefore open with a mandatory month drop-down
 * fed by MesNomeEnum, then a mandatory numeric year. Equality and hashing cover all three parts.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterInputType;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SalarioFamiliaNacionalPK implements Serializable {
    
    private static final long serialVersionUID = -146230610989528405L;
    
    /**
     * Month text of one or two characters. The filter lists MesNomeEnum entries, with codigo as
     * value and nome as label.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU, blockCondition = true, order = 1, required = true, requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    private String mes;
    
    /**
     * Year text of 1 to 4 characters, entered as a number in the filter.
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
     * Required by JPA; all parts stay null until set.
     */
    public SalarioFamiliaNacionalPK() {
    }

    public SalarioFamiliaNacionalPK(String ano, String mes, short faixa) {
        this.ano = ano;
        this.mes = mes;
        this.faixa = faixa;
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

    public Short getFaixa() {
        return faixa;
    }

    public void setFaixa(Short faixa) {
        this.faixa = faixa;
    }

    /**
     * Adds the parts' hashes, so ano "1" with mes "2" hashes the same as ano "2" with mes "1". The
     * band adds its numeric value, for example 2 for faixa 2.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += (faixa != null ? (int) faixa : 0);
        return hash;
    }

    /**
     * Year and month are compared by String.equals, null matching only null, before faixa is
     * checked.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SalarioFamiliaNacionalPK)) {
            return false;
        }
        SalarioFamiliaNacionalPK other = (SalarioFamiliaNacionalPK) object;
        if ((this.ano == null && other.ano != null) || (this.ano != null && !this.ano.equals(other.ano))) {
            return false;
        }
        if ((this.mes == null && other.mes != null) || (this.mes != null && !this.mes.equals(other.mes))) {
            return false;
        }
        if ((this.faixa == null && other.faixa != null) || (this.faixa != null && !this.faixa.equals(other.faixa))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SalarioFamiliaNacionalPK{" +
                "mes='" + mes + '\'' +
                ", ano='" + ano + '\'' +
                ", faixa=" + faixa +
                '}';
    }
    
}
