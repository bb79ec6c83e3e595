/*
 * Composite key made of the MES, ANO and FAIXA columns, embedded as the identity of a rate table
 * row. Mes and ano also carry filter metadata. Mes is a required select menu filled from
 * MesNomeEnum, using codigo as the value and nome as the label. Ano is a required number input,
 * and the two are shown in order 1 and 2. Hashing combines all three fields, and equality compares
 * them null-safely. Any entity holding this key is therefore matched on month, year and band
 * together.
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
public class AliquotaPrevidenciaAposentadoPK implements Serializable {

    private static final long serialVersionUID = -8753613417056322746L;
    
    /**
     * Mes is stored as text of 1 to 2 characters, not as a number, so keys compare by string. For
     * example, "1" and "01" are different keys.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU, blockCondition = true, order = 1, required = true, requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    private String mes;
    
    /**
     * Ano is also text, up to 4 characters, even though the filter offers a number input for it.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    @FilterConfig(label = "Ano", inputType = FilterInputType.NUMBER, blockCondition = true, order = 2, required = true, requiredMessage = "O Ano é obrigatório")
    private String ano;
    
    /**
     * Faixa has no filter annotation, so it is not offered as a filter field.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "FAIXA")
    private Short faixa;

    public AliquotaPrevidenciaAposentadoPK() {
    }

    /**
     * Takes faixa as a primitive short, so it cannot be null here and is boxed into the Short
     * field. Note that ano comes before mes in the argument list.
     */
    public AliquotaPrevidenciaAposentadoPK(String ano, String mes, short faixa) {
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

    @Override
    public int hashCode() {
        // Adds the field hashes without a multiplier, so the result does not depend on field
        // order. With null ano and mes and a faixa of 3, the hash is 3.
        int hash = 0;
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += (faixa != null ? (int) faixa : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // The instanceof test also returns false for a null argument.
        if (!(object instanceof AliquotaPrevidenciaAposentadoPK)) {
            return false;
        }
        AliquotaPrevidenciaAposentadoPK other = (AliquotaPrevidenciaAposentadoPK) object;
        // Null-safe comparison: two null values match, but a null and a non-null value do not.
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
        return "AliquotaPrevidenciaAposentadoPK{" +
                "mes='" + mes + '\'' +
                ", ano='" + ano + '\'' +
                ", faixa=" + faixa +
                '}';
    }
}
