/*
 * TCE-MG remuneration rubric (SIPMG_RUBRICAS) that an EventoTceMg is classified under.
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
 * Identity is the integer code alone, which the caller assigns. The description is optional text.
 */
@Entity
@Table(name = "SIPMG_RUBRICAS")
@Audited
public class SipMgRubricas implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Key set by the caller; no generated value is mapped, so it must be filled before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Optional text, limited to 100 characters under bean validation.
     */
    @Size(max = 100)
    @Column(name = "DESCRICAO")
    private String descricao;

    public SipMgRubricas() {
    }

    public SipMgRubricas(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Hashes only codigo, so an unsaved rubric with a null code hashes like any other null-coded
     * one.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // Uses an instanceof test on codigo alone. Two instances with null codes compare equal.
        if (!(object instanceof SipMgRubricas)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SipMgRubricas) object).codigo);
    }

    /**
     * For example, code 5 prints as entity.SipMgRubricas[ codigo=5 ].
     */
    @Override
    public String toString() {
        return "entity.SipMgRubricas[ codigo=" + codigo + " ]";
    }
}
