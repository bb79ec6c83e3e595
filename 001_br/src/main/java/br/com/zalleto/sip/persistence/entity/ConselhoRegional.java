/*
 * Professional regulatory council (CRM, CREA, ...) that a Cargo may require. Codes come from
 * GEN_CONSELHOREGIONAL; the grid filters by code and name.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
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
 * Maps a CONSELHO_REGIONAL row, a code and a name, and marks both fields for the filter
 * annotations. The code is configured as a NUMBER input with order 1, and the name as a text field
 * with condition CONTENHA and order 2. Identity is the code alone in equals, hashCode and
 * toString, so renaming a council does not change which instances it equals.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "CONSELHO_REGIONAL")
@Audited
public class ConselhoRegional implements Serializable {

    private static final long serialVersionUID = 1L;

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * A null name is allowed; only the 60-character limit is checked.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.CONTENHA, order = 2)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public ConselhoRegional() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConselhoRegional)) {
            return false;
        }
        // A null codigo matches only another null codigo, so two unsaved councils are equal.
        return Objects.equals(codigo, ((ConselhoRegional) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "ConselhoRegional[ codigo=" + codigo + " ]";
    }
}
