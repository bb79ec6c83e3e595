/*
 * Composite key of AliquotaINSS, made of month, year and faixa, all three required. The
 * FilterConfig annotations on mes and ano drive a filter form. There the month is picked from
 * MesNomeEnum by its codigo and shown by its nome, and the year is typed as a number. Both are
 * mandatory and listed in that order. equals and hashCode compare the three parts so the key can
 * identify an entity.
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
public class AliquotaINSSPK implements Serializable {
    
    private static final long serialVersionUID = -4752764501828595499L;
    
    /**
     * One or two characters, matching the codigo of a MesNomeEnum item.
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
     * Up to four characters, stored as text even though the filter asks for a number.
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

    public AliquotaINSSPK() {
    }

    /**
     * Parameters run ano, mes, faixa, unlike the mes, ano order of the fields.
     */
    public AliquotaINSSPK(String ano, String mes, short faixa) {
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
     * Adds the string hashes of ano and mes, then the numeric faixa. A key with faixa 3 therefore
     * hashes three higher than the same month and year with faixa 0.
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
     * ano and mes are compared null-safely, so two keys holding null in the same part still match
     * on that part.
     */
    @Override
    public boolean equals(Object object) {
    
        if (!(object instanceof AliquotaINSSPK)) {
            return false;
        }
        AliquotaINSSPK other = (AliquotaINSSPK) object;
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
        return "AliquotaINSSPK{" 
                + "mes='" + mes + '\'' 
                + ", ano='" + ano + '\'' 
                + ", faixa=" + faixa + '}';
    }
}
