/*
 * Composite key of one ALIQSALAPOSENTADO row: the table month (MES) and year (ANO) and the row
 * number (ITEM). Month and year carry the filter annotations the grid reads as "mes" and "ano",
 * in the same form as AliquotaPrevidenciaAposentadoPK.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.model.FilterInputType;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * All three fields make up identity: two rows for the same month and year are told apart only by
 * item.
 */
@Embeddable
public class AtualizacaoMonetariaDeSalarioContribuicaoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Year and month are strings, so equality is by text: month "3" and "03" make two different
     * keys even though they name the same month. Both fields set required, each with its own
     * requiredMessage.
     */
    @FilterConfig(label = "Ano", inputType = FilterInputType.NUMBER, blockCondition = true, order = 2, required = true, requiredMessage = "O Ano é obrigatório")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO")
    private String ano;

    /**
     * enumId names the enum's codigo and itemLabel its nome; the month is one or two characters,
     * and its order of 1 against the year's 2 differs from the declaration order.
     */
    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU, blockCondition = true, order = 1, required = true, requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    private String mes;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM")
    private Integer item;

    public AtualizacaoMonetariaDeSalarioContribuicaoPK() {
    }

    /**
     * Arguments go year, month, item; both of the first two are String, so passing them swapped
     * compiles without complaint.
     */
    public AtualizacaoMonetariaDeSalarioContribuicaoPK(String ano, String mes, Integer item) {
        this.ano = ano;
        this.mes = mes;
        this.item = item;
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

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AtualizacaoMonetariaDeSalarioContribuicaoPK other = (AtualizacaoMonetariaDeSalarioContribuicaoPK) o;
        return Objects.equals(ano, other.ano)
                && Objects.equals(mes, other.mes)
                && Objects.equals(item, other.item);
    }

    @Override
    public int hashCode() {
        // Objects.hash over three fields; with year and month null and item 2 it is 31 * (31 * 31)
        // + 2 = 29793.
        return Objects.hash(ano, mes, item);
    }

    @Override
    public String toString() {
        return "AtualizacaoMonetariaDeSalarioContribuicaoPK{ano=" + ano + ", mes=" + mes + ", item=" + item + "}";
    }
}
