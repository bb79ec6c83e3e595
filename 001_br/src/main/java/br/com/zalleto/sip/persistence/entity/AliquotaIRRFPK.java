/*
 * Composite key of AliquotaIRRF: month, year and faixa, all required. The annotations on mes and
 * ano configure a filter form. The month comes from MesNomeEnum, matched by codigo and labelled by
 * nome, and the year is a numeric input. Both are mandatory and appear in that order. equals and
 * hashCode combine the three parts so the key can serve as the entity's identity.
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
public class AliquotaIRRFPK implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * One or two characters, the codigo of a MesNomeEnum item.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    @FilterConfig(label = "Mês",
                  inputType = FilterInputType.SELECT_ONE_MENU,
                  blockCondition = true,
                  order = 1,
                  required = true,
                  requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class,
                      enumId = "codigo",
                      itemLabel = "nome")
    private String mes;

    /**
     * Up to four characters, kept as text even though it is entered as a number.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    @FilterConfig(label = "Ano",
                  inputType = FilterInputType.NUMBER,
                  blockCondition = true,
                  order = 2,
                  required = true,
                  requiredMessage = "O Ano é obrigatório")
    private String ano;

    @Basic(optional = false)
    @NotNull
    @Column(name = "FAIXA")
    private Short faixa;

    public AliquotaIRRFPK() {
    }

    /**
     * Takes ano before mes, and a boxed Short faixa, whereas AliquotaINSSPK takes a primitive
     * short.
     */
    public AliquotaIRRFPK(String ano, String mes, Short faixa) {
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
     * Sum of the ano and mes string hashes plus the faixa value. With faixa 2 the result is two
     * more than with faixa 0 for the same month and year.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += (faixa != null ? faixa.intValue() : 0);
        return hash;
    }

    /**
     * ano and mes are compared null-safely, so matching nulls in a part count as equal for that
     * part.
     */
    @Override
    public boolean equals(Object object) {

        if (!(object instanceof AliquotaIRRFPK)) {
            return false;
        }
        AliquotaIRRFPK other = (AliquotaIRRFPK) object;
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
        return "AliquotaIRRFPK{" 
                + "mes='" + mes + '\'' 
                + ", ano='" + ano + '\'' 
                + ", faixa=" + faixa + '}';
    }
    
}
