/*
 * Question inside an AvaliacaoGrupo of an evaluation questionnaire.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * CODIGO alone is the key; the group is a required reference, so the same name may appear in
 * several groups.
 */
@Entity
@Table(name = "AVALIACAO_QUESTAO")
@Audited
public class AvaliacaoQuestao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the code must be assigned before persist.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Up to 250 characters and nullable.
     */
    @Size(max = 250)
    @Column(name = "NOME")
    private String nome;

    /**
     * optional = false requires a group, and LAZY loads it only when getGrupo() is first used.
     */
    @JoinColumn(name = "AVALIACAO_GRUPO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private AvaliacaoGrupo grupo;

    public AvaliacaoQuestao() {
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

    public AvaliacaoGrupo getGrupo() {
        return grupo;
    }

    public void setGrupo(AvaliacaoGrupo grupo) {
        this.grupo = grupo;
    }

    /**
     * instanceof with getCodigo() lets a proxy subclass compare equal by code; null codes match
     * each other.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoQuestao)) {
            return false;
        }
        return Objects.equals(codigo, ((AvaliacaoQuestao) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    /**
     * Printing only the code keeps the lazy group unloaded.
     */
    @Override
    public String toString() {
        return "AvaliacaoQuestao[ codigo=" + codigo + " ]";
    }
}
