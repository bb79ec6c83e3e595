/*
 * Kind of probationary-period evaluation (SIPESTPROB_AVALIACAO) that a
 * SipestprobPeriodoavaliacao applies.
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
@Table(name = "SIPESTPROB_AVALIACAO")
@Audited
public class SipestprobAvaliacao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Required key with no generated value mapped, so it must be set before the row is saved.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Optional description, at most 100 characters under bean validation.
     */
    @Size(max = 100)
    @Column(name = "DESCRICAO")
    private String descricao;

    public SipestprobAvaliacao() {
    }

    public SipestprobAvaliacao(Integer codigo) {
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
     * Hashes only codigo, matching equals.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // Compares only codigo with an instanceof test, so two instances with null codes compare
        // equal.
        if (!(object instanceof SipestprobAvaliacao)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SipestprobAvaliacao) object).codigo);
    }

    /**
     * For example, code 2 prints as entity.SipestprobAvaliacao[ codigo=2 ].
     */
    @Override
    public String toString() {
        return "entity.SipestprobAvaliacao[ codigo=" + codigo + " ]";
    }
}
