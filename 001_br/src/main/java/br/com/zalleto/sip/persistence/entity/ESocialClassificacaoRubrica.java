/*
 * eSocial nature classification of a payroll rubric, referenced by
 * Evento.CLASSIFICACAO_ESOCIAL.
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
 * Lookup row keyed only by its code; the description is free text of up to 250 characters.
 */
@Entity
@Table(name = "ESOCIAL_CLASSIFICACAO_RUBRICA")
@Audited
public class ESocialClassificacaoRubrica implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the caller, not generated, so it must be set before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    @Size(max = 250)
    @Column(name = "DESCRICAO")
    private String descricao;

    public ESocialClassificacaoRubrica() {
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
     * Identity is the code alone: two rows with one code but different descriptions are equal, and
     * two instances whose code is still null are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ESocialClassificacaoRubrica)) {
            return false;
        }
        return Objects.equals(codigo, ((ESocialClassificacaoRubrica) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // Returns 0 when the code is null, which matches equals.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "ESocialClassificacaoRubrica[ codigo=" + codigo + " ]";
    }
}
