/*
 * Situation of an RPPS benefit process (RPPS_PROCESSO_SITUACAO), referenced by RppsProcesso.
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
 * Identity is the integer code alone. Two situations with the same code are equal whatever their
 * names.
 */
@Entity
@Table(name = "RPPS_PROCESSO_SITUACAO")
@Audited
public class RppsProcessoSituacao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The code is assigned, not generated, and must be present when validated.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public RppsProcessoSituacao() {
    }

    /**
     * Builds an instance carrying just the key, with nome null, for referencing an existing
     * situation.
     */
    public RppsProcessoSituacao(Integer codigo) {
        this.codigo = codigo;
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
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof rejects null and unrelated types.
        if (!(object instanceof RppsProcessoSituacao)) {
            return false;
        }
        return Objects.equals(this.codigo, ((RppsProcessoSituacao) object).codigo);
    }

    @Override
    public String toString() {
        // Only the key is printed.
        return "entity.RppsProcessoSituacao[ codigo=" + codigo + " ]";
    }
}
