/*
 * Maps a row of ALIQSALAPOSENTADO that holds a Double factor for a contribution year and month,
 * identified by an embedded key. Filter annotations expose the year as a four-digit numeric filter
 * field, and @Audited marks the entity for the auditing layer. Equality, hashing and toString all
 * rest on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ALIQSALAPOSENTADO")
@FilterConfigType(autoFilter = true)
@Audited
public class AtualizacaoMonetariaDeSalarioContribuicao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor fills this field, so new instances start with an empty key
     * rather than null. Other constructors take the key as given, null included.
     */
    @EmbeddedId
    protected AtualizacaoMonetariaDeSalarioContribuicaoPK pk;

    /**
     * The year is kept as text of 1 to 4 characters. The filter shows it third with mask 9999, so
     * only digits can be typed there.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "ANO_CONTRIBUICAO")
    @FilterConfig(label = "Ano contribuição", inputType = FilterInputType.NUMBER, order = 3, mask = "9999")
    private String anoContribuicao;

    /**
     * The month is text of 1 or 2 characters and, unlike the year, is not offered as a filter
     * field.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "MES_CONTRIBUICAO")
    private String mesContribuicao;

    @Column(name = "FATOR")
    private Double fator;

    /**
     * JPA uses this constructor before filling fields. The pre-built key means callers can set key
     * parts through getPk() without a null check.
     */
    public AtualizacaoMonetariaDeSalarioContribuicao() {
        pk = new AtualizacaoMonetariaDeSalarioContribuicaoPK();
    }

    public AtualizacaoMonetariaDeSalarioContribuicao(AtualizacaoMonetariaDeSalarioContribuicaoPK pk) {
        this.pk = pk;
    }

    public AtualizacaoMonetariaDeSalarioContribuicao(AtualizacaoMonetariaDeSalarioContribuicaoPK pk, String anoContribuicao, String mesContribuicao) {
        this.pk = pk;
        this.anoContribuicao = anoContribuicao;
        this.mesContribuicao = mesContribuicao;
    }

    public AtualizacaoMonetariaDeSalarioContribuicao(String ano, String mes, int item) {
        this.pk = new AtualizacaoMonetariaDeSalarioContribuicaoPK(ano, mes, item);
    }

    public AtualizacaoMonetariaDeSalarioContribuicaoPK getPk() {
        return pk;
    }

    public void setPk(AtualizacaoMonetariaDeSalarioContribuicaoPK pk) {
        this.pk = pk;
    }

    public String getAnoContribuicao() {
        return anoContribuicao;
    }

    public void setAnoContribuicao(String anoContribuicao) {
        this.anoContribuicao = anoContribuicao;
    }

    public String getMesContribuicao() {
        return mesContribuicao;
    }

    public void setMesContribuicao(String mesContribuicao) {
        this.mesContribuicao = mesContribuicao;
    }

    public Double getFator() {
        return fator;
    }

    public void setFator(Double fator) {
        this.fator = fator;
    }

    /**
     * The hash is just the key's hash, or 0 when there is no key, which keeps it consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so null returns false and a subclass instance can compare equal. Two
     * instances that both have a null key are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AtualizacaoMonetariaDeSalarioContribuicao)) {
            return false;
        }
        AtualizacaoMonetariaDeSalarioContribuicao other = (AtualizacaoMonetariaDeSalarioContribuicao) object;
        if ((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Aliqsalaposentado[ atualizacaoMonetariaDeSalarioContribuicaoPK=" + pk + " ]";
    }

}
