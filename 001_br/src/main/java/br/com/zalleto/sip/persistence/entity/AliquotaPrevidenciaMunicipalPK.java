/*
 * Composite key of ALIQINSSMUNICIPAL, made of the entity code (EMPRESA column), month, year and
 * band. Mes and ano carry the same required filter metadata as in AliquotaPrevidenciaAposentadoPK.
 * Entidade and faixa have no filter annotation and must be set by the caller, for example through
 * AliquotaPrevidenciaMunicipal.setEntidade. Hashing sums the four field hashes, and equality
 * compares all four null-safely.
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
public class AliquotaPrevidenciaMunicipalPK implements Serializable {

    private static final long serialVersionUID = -1977503796895775814L;

    /**
     * Entidade holds 1 to 3 characters and is required. AliquotaPrevidenciaMunicipal reads and
     * writes it through getEntidade and setEntidade.
     */
    @SearchEntidade
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Month is kept as text of 1 to 2 characters, so "1" and "01" produce different keys.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES")
    @FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU, blockCondition = true, order = 1, required = true, requiredMessage = "O Mês é obrigatório")
    @FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
    private String mes;

    /**
     * Year is text of 1 to 4 characters even though the filter shows a number input.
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

    public AliquotaPrevidenciaMunicipalPK() {
    }

    /**
     * Arguments come in entidade, ano, mes, faixa order. Faixa is a primitive short, so it is
     * never null when built this way.
     */
    public AliquotaPrevidenciaMunicipalPK(String entidade, String ano, String mes, short faixa) {
        this.entidade = entidade;
        this.ano = ano;
        this.mes = mes;
        this.faixa = faixa;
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

    public Short getFaixa() {
        return faixa;
    }

    public void setFaixa(Short faixa) {
        this.faixa = faixa;
    }

    @Override
    public int hashCode() {
        // Sums the four hashes, so fields with swapped values hash alike. For example, with all
        // strings null and a faixa of 2, the hash is 2.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (ano != null ? ano.hashCode() : 0);
        hash += (mes != null ? mes.hashCode() : 0);
        hash += (faixa != null ? (int) faixa : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AliquotaPrevidenciaMunicipalPK)) {
            return false;
        }
        AliquotaPrevidenciaMunicipalPK other = (AliquotaPrevidenciaMunicipalPK) object;
        // Each string field is compared null-safely: two nulls match, but a null and a non-null
        // value do not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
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
        return "AliquotaPrevidenciaMunicipalPK{" +
                "entidade='" + entidade + '\'' +
                ", mes='" + mes + '\'' +
                ", ano='" + ano + '\'' +
                ", faixa=" + faixa +
                '}';
    }
}
