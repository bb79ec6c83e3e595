/*
 * Score line of an Avaliacao: the points given to one question.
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

/**
 * CODIGO alone is the key, so nothing here stops two score lines for the same evaluation and
 * question.
 */
@Entity
@Table(name = "AVALIACAO_PONTO")
@Audited
public class AvaliacaoPonto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the code has to be set before the line is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * optional = false makes the evaluation required, and LAZY defers its loading to first access.
     */
    @JoinColumn(name = "AVALIACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Avaliacao avaliacao;

    /**
     * Lacking optional = false, the question may be absent, leaving AVALIACAO_QUESTAO null, unlike
     * the required evaluation.
     */
    @JoinColumn(name = "AVALIACAO_QUESTAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private AvaliacaoQuestao questao;

    /**
     * A Double that may be null; no range is enforced on the points.
     */
    @Column(name = "PONTUACAO")
    private Double pontuacao;

    public AvaliacaoPonto() {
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

    public AvaliacaoQuestao getQuestao() {
        return questao;
    }

    public void setQuestao(AvaliacaoQuestao questao) {
        this.questao = questao;
    }

    public Double getPontuacao() {
        return pontuacao;
    }

    public void setPontuacao(Double pontuacao) {
        this.pontuacao = pontuacao;
    }

    /**
     * instanceof plus getCodigo() lets a lazy proxy subclass match by code, and two lines with
     * null codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AvaliacaoPonto)) {
            return false;
        }
        return Objects.equals(codigo, ((AvaliacaoPonto) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    /**
     * Prints only the code, so neither lazy reference is loaded.
     */
    @Override
    public String toString() {
        return "AvaliacaoPonto[ codigo=" + codigo + " ]";
    }
}
