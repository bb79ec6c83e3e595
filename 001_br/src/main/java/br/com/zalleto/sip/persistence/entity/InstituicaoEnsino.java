/*
 * Educational institution (INSTITUICAO_ENSINO) of an entity, such as the school an intern comes
 * from (TrabalhadorEstagio keeps its code in INSTITUICAO_ENSINO_ID). Codes come from
 * GEN_INSTITUICAO_ENSINO; the screen lists it through the filter framework.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Registers the entity with the filter framework, using itself as the root query type; Filterable
 * provides the id and label used for each listed item.
 */
@FilterConfigType(rootQueryType = InstituicaoEnsino.class, autoFilter = true)
@Entity
@Table(name = "INSTITUICAO_ENSINO")
@Audited
public class InstituicaoEnsino implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;
    public static final String GENERATOR = "GEN_INSTITUICAO_ENSINO";

    /**
     * Offered as a filter with a numeric input.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The owning entity's code, at most 3 characters; it is not one of the filter fields.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * The name filter uses the COMECE condition instead of the default one.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    /**
     * CNPJ filter, using the default condition; stored in at most 18 characters.
     */
    @FilterConfig(label = "CNPJ")
    @Size(max = 18)
    @Column(name = "CNPJ")
    private String cnpj;

    public InstituicaoEnsino() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    @Override
    public String getItemId() {
        // String.valueOf turns a null codigo into the text "null", not into null.
        return String.valueOf(codigo);
    }

    @Override
    public String getItemLabel() {
        // The label is the raw name and can be null when no name is set.
        return nome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstituicaoEnsino)) {
            return false;
        }
        // Identity is by codigo only, and two unsaved instances with a null code compare equal.
        return Objects.equals(codigo, ((InstituicaoEnsino) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "InstituicaoEnsino[ codigo=" + codigo + " ]";
    }
}
