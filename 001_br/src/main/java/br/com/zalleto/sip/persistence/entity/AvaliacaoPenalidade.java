/*
 * Penalty line of an Avaliacao: a described deduction of points.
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
 * CODIGO alone is the key; the evaluation is a required reference, not part of the key.
 */
@Entity
@Table(name = "AVALIACAO_PENALIDADE")
@Audited
public class AvaliacaoPenalidade implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned, not generated: no generator is declared, so the code must be set before persist,
     * and NotNull rejects a null one.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * optional = false makes the evaluation required, and LAZY defers loading it until
     * getAvaliacao() is first used.
     */
    @JoinColumn(name = "AVALIACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Avaliacao avaliacao;

    /**
     * Up to 250 characters, and it may be left null.
     */
    @Size(max = 250)
    @Column(name = "DESCRICAO")
    private String descricao;

    /**
     * A Double, so it may be null, and the type puts no bound or sign on the value.
     */
    @Column(name = "PONTUACAO")
    private Double pontuacao;

    public AvaliacaoPenalidade() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Avaliacao getAvaliacao() {
        return avaliacao;
    }

    public void setAvaliacao(Avaliacao avaliacao) {
        this.avaliacao = avaliacao;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Double getPontuacao() {
        return pontuacao;
    }

    public void setPontuacao(Double pontuacao) {
        this.pontuacao = pontuacao;
    }

    /**
     * instanceof lets a subclass such as a lazy proxy match, getCodigo() reads the other code
     * through its accessor, and two lines with null codes compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoPenalidade)) {
            return false;
        }
        return Objects.equals(codigo, ((AvaliacaoPenalidade) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    /**
     * Only the code is printed, so the lazy evaluation is never loaded by toString.
     */
    @Override
    public String toString() {
        return "AvaliacaoPenalidade[ codigo=" + codigo + " ]";
    }
}
