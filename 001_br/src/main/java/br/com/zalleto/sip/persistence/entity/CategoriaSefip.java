/*
 * Maps CATSEFIP rows, each keyed by a one- or two-character codigo, to a named category that
 * carries contribution rates and ceilings for autonomous workers plus a salario13 flag. The filter
 * framework lists these categories through the FilterConfig fields and the Filterable methods
 * getItemId and getItemLabel, and searches them with FIND_FOR_FILTER. Identity rests on codigo
 * alone: equals, hashCode and getHashId all derive from it, so two instances with the same code
 * are equal whatever their other fields hold. Three rate getters pass their values through
 * SIPNumberUtil.bigDecimalDefault, while the two ceiling getters return the raw field.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.commons.util.SIPNumberUtil;
import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@FilterConfigType(rootQueryType = CategoriaSefip.class)
@Entity
@Table(name = "CATSEFIP")
@Audited
public class CategoriaSefip implements Serializable, GenericEntity, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Matches :param anywhere in nome and upper-cases both sides, so the search ignores case;
     * results are sorted by nome.
     */
    public static final String FIND_FOR_FILTER = "SELECT c FROM CategoriaSefip c WHERE UPPER(c.nome) LIKE UPPER('%'||:param||'%') ORDER BY c.nome";

    /**
     * Código da categoria de agente político.
     */
    public static final String AGENTE_POLITICO = "19";

    @FilterConfig(label = "Código", order = 1)
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "CODIGO")
    private String codigo;

    @FilterConfig(label = "Nome", order = 2)
    @Size(max = 230)
    @Column(name = "NOME")
    private String nome;

    @Column(name = "AUTONOMO_TAXA_CONTRIBUINTE")
    private BigDecimal autonomoTaxaContribuinte;

    @Column(name = "AUTONOMO_TETO_CONTRIBUINTE")
    private BigDecimal autonomoTetoContribuinte;

    @Column(name= "AUTONOMO_TAXA_EMPRESA")
    private BigDecimal autonomoTaxaEntidade;

    @Column(name= "AUTONOMO_TETO_EMPRESA")
    private BigDecimal autonomoTetoEntidade;
    
    /**
     * Reads and writes this column through the custom Hibernate type BooleanTypeSip instead of the
     * default boolean mapping, so the stored form is whatever that type defines.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name= "SALARIO13")
    private Boolean salario13;

    @Column(name = "AUTONOMO_OUTRA_ENTID_EMPRESA")
    private BigDecimal autonomoOutraEntidade;

    public CategoriaSefip() {
    }

    public CategoriaSefip(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Returns the rate through SIPNumberUtil.bigDecimalDefault. The setter stores whatever it is
     * given, including null, so the defaulting happens only on read.
     */
    public BigDecimal getAutonomoTaxaContribuinte() { 
        return SIPNumberUtil.bigDecimalDefault(autonomoTaxaContribuinte);
    }

    public void setAutonomoTaxaContribuinte(BigDecimal autonomoTaxaContribuinte) {
        this.autonomoTaxaContribuinte = autonomoTaxaContribuinte;
    }

    /**
     * Returns the stored field with no default, so an unset ceiling reaches the caller as null,
     * unlike the rate getters.
     */
    public BigDecimal getAutonomoTetoContribuinte() {
        return autonomoTetoContribuinte;
    }

    public void setAutonomoTetoContribuinte(BigDecimal autonomoTetoContribuinte) {
        this.autonomoTetoContribuinte = autonomoTetoContribuinte;
    }

    public BigDecimal getAutonomoTaxaEntidade() {
        return SIPNumberUtil.bigDecimalDefault(autonomoTaxaEntidade);
    }

    public void setAutonomoTaxaEntidade(BigDecimal autonomoTaxaEntidade) {
        this.autonomoTaxaEntidade = autonomoTaxaEntidade;
    }

    public BigDecimal getAutonomoTetoEntidade() {
        return autonomoTetoEntidade;
    }

    public void setAutonomoTetoEntidade(BigDecimal autonomoTetoEntidade) {
        this.autonomoTetoEntidade = autonomoTetoEntidade;
    }

    public Boolean getSalario13() {
        return salario13;
    }

    public void setSalario13(Boolean salario13) {
        this.salario13 = salario13;
    }
    
    public BigDecimal getAutonomoOutraEntidade() {
        return SIPNumberUtil.bigDecimalDefault(autonomoOutraEntidade);
    }

    public void setAutonomoOutraEntidade(BigDecimal autonomoOutraEntidade) {
        this.autonomoOutraEntidade = autonomoOutraEntidade;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is just the String hash of the code, or 0 when there is no code; for codigo
        // "19" that is 49*31+57 = 1576.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CategoriaSefip)) {
            return false;
        }
        CategoriaSefip other = (CategoriaSefip) object;
        // Two instances whose codigo is null compare equal, and a non-null codigo must equal the
        // other one's; null and other types have already failed the instanceof test.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    /**
     * Indica se a categoria se refere a transportador (nome contém "transp").
     */
    public boolean isTransportador() {
        // Tests for a substring in the lowercased nome, so "Transporte" and "TRANSP" both match;
        // nome must be set, because it is dereferenced without a check.
        return nome.toLowerCase().contains("transp");
    }

    @Override
    public String toString() {
        return "CategoriaSefip [codigo=" + codigo + "]";

    }

    @Override
    public String getHashId() {
        // Returns the decimal text of hashCode, so new CategoriaSefip("19") gives "1576" and a
        // missing codigo gives "0".
        return String.valueOf(hashCode());
    }

    @Override
    public String getItemId() {
        return codigo;
    }

    @Override
    public String getItemLabel() {
        return nome;
    }

}
