/*
 * Questionnaire that evaluations (Avaliacao) and question groups (AvaliacaoGrupo) refer to. The
 * filter lists it by name.
 */
package br.com.zalleto.sip.persistence.entity;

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
 * Filterable asks for an id and a label, which getItemId and getItemLabel derive from code and
 * name.
 */
@Entity
@Table(name = "AVALIACAO_QUESTIONARIO")
@Audited
public class AvaliacaoQuestionario implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the caller, since no generator is declared, and NotNull rejects a null code.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * At most 60 characters and nullable, so the label may be null.
     */
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public AvaliacaoQuestionario() {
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

    /**
     * String.valueOf turns code 12 into "12" and a null code into the text "null".
     */
    @Override
    public String getItemId() {
        return String.valueOf(codigo);
    }

    /**
     * Returns the name unchanged, null included.
     */
    @Override
    public String getItemLabel() {
        return nome;
    }

    /**
     * Two questionnaires are equal when their codes match, null matching null; instanceof also
     * admits subclass instances.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoQuestionario)) {
            return false;
        }
        return Objects.equals(codigo, ((AvaliacaoQuestionario) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "AvaliacaoQuestionario[ codigo=" + codigo + " ]";
    }
}
