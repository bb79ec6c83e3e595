/*
 * DIRF withholding code (RETENCAO_DIRF): a four-character code and its name, referenced through
 * CODRETDIRF by Vinculo, Autonomo and Dirf and offered by code-or-name autocomplete.
 */
package br.com.zalleto.sip.persistence.entity;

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
 * Equality and hashing use the string code only, and comparison is case-sensitive. For example,
 * codes that differ only in letter case are different keys.
 */
@Entity
@Table(name = "RETENCAO_DIRF")
@Audited
public class RetencaoDIRF implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is a string of at most four characters. Unlike the composite keys in this package,
     * there is no minimum length, so an empty code passes validation.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(max = 4)
    @Column(name = "CODIGO")
    private String codigo;

    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public RetencaoDIRF() {
    }

    /**
     * Builds an instance holding only the code, for setting a reference without loading the name.
     */
    public RetencaoDIRF(String codigo) {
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

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof also returns false for null, so no separate null check is needed.
        if (!(object instanceof RetencaoDIRF)) {
            return false;
        }
        return Objects.equals(this.codigo, ((RetencaoDIRF) object).codigo);
    }

    @Override
    public String toString() {
        // Only the key is printed.
        return "entity.RetencaoDIRF[ codigo=" + codigo + " ]";
    }
}
