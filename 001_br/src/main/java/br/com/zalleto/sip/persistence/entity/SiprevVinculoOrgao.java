/*
 * SIPREV kind of bond with the public body (SIPREV_VINCULO_ORGAO), referenced by Trabalhador
 * through SIPREV_VINCORGAO. Code (two characters, typed by the user) and name, edited on
 * its own standard-table screen and offered by code-or-name autocomplete.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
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
 * Filterable entity keyed by a user-typed code, with the annotated fields being what the filter
 * screen searches. Like the dependency table, it exposes the code and the name as item id and
 * label.
 */
@FilterConfigType(rootQueryType = SiprevVinculoOrgao.class)
@Entity
@Table(name = "SIPREV_VINCULO_ORGAO")
@Audited
public class SiprevVinculoOrgao implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The code uses the COMECE filter condition. It is the primary key and must be non-null with
     * at most two characters, so a longer value is rejected by Bean Validation.
     */
    @FilterConfig(label = "Código", condition = FilterCondition.COMECE)
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(max = 2)
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * The name is nullable and holds up to 100 characters.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public SiprevVinculoOrgao() {
    }

    /**
     * Builds an instance carrying only the key, for example to set a reference from another
     * entity, while nome stays null.
     */
    public SiprevVinculoOrgao(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    /**
     * hashCode depends on the code, so do not change the code while the instance sits in a
     * hash-based collection.
     */
    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        // Equality and hash use only the code. Two instances with null codes are equal, and each
        // of them hashes to 0.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprevVinculoOrgao)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SiprevVinculoOrgao) object).codigo);
    }

    @Override
    public String toString() {
        // Prints only the code.
        return "entity.SiprevVinculoOrgao[ codigo=" + codigo + " ]";
    }

    /**
     * The Filterable id is the raw code. The label is the name and can be null.
     */
    public String getItemId() {
        return codigo;
    }

    public String getItemLabel() {
        return nome;
    }
}
