/*
 * Legal nature of an organisation (NATUREZA_JURIDICA, the Receita Federal table, e.g. "1244"
 * Município), offered by the entity screen's code-or-name autocomplete.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.GenericEntity;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchNome;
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
 * Implements GenericEntity and exposes codigo through getHashId. Identity is the code alone.
 */
@Entity
@Table(name = "NATUREZA_JURIDICA")
@Audited
public class NaturezaJuridica implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;

    @SearchCodigo
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CODIGO")
    private String codigo;

    @SearchNome
    @Size(max = 150)
    @Column(name = "NOME")
    private String nome;

    public NaturezaJuridica() {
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
     * Returns codigo as it is, so a null code yields null. This differs from Nacionalidade, which
     * uses String.valueOf.
     */
    @Override
    public String getHashId() {
        return codigo;
    }

    /**
     * Equality is instanceof-based on codigo.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NaturezaJuridica)) {
            return false;
        }
        return Objects.equals(codigo, ((NaturezaJuridica) o).getCodigo());
    }

    /**
     * Matches equals and gives 0 for null.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "NaturezaJuridica[ codigo=" + codigo + " ]";
    }
}
