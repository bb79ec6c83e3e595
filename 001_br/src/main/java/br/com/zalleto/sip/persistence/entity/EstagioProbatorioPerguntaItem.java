/*
 * Answer option of a probationary-period question (EstagioProbatorioPergunta). ITEM_PERGUNTA is
 * written through perguntaCodigo; setPergunta keeps it in step. Codes come from
 * GEN_ESTPROB_ITEMSPERGUNTAS.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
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
import javax.validation.constraints.Size;

/**
 * With autoFilter, the search offers the code as a number and the description by prefix, in that
 * order.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "SIPESTPROB_ITEMSPERGUNTAS")
@Audited
public class EstagioProbatorioPerguntaItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "ITEM_PERGUNTA")
    private Integer perguntaCodigo;

    /**
     * Read-only and lazy: after setPerguntaCodigo, it keeps pointing at the old question until the
     * row is reloaded.
     */
    @JoinColumn(name = "ITEM_PERGUNTA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private EstagioProbatorioPergunta pergunta;

    @FilterConfig(label = "Descrição", condition = FilterCondition.COMECE, order = 2)
    @Size(max = 256)
    @Column(name = "DESCRICAO")
    private String descricao;

    public EstagioProbatorioPerguntaItem() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getPerguntaCodigo() {
        return perguntaCodigo;
    }

    /**
     * Updates only the column value and leaves pergunta unchanged, so the two can disagree in
     * memory.
     */
    public void setPerguntaCodigo(Integer perguntaCodigo) {
        this.perguntaCodigo = perguntaCodigo;
    }

    public EstagioProbatorioPergunta getPergunta() {
        return pergunta;
    }

    /**
     * Passing null sets the code to null as well, so a save after that stores no question for the
     * item.
     */
    public void setPergunta(EstagioProbatorioPergunta pergunta) {
        this.perguntaCodigo = pergunta != null ? pergunta.getCodigo() : null;
        this.pergunta = pergunta;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Identity is the code only; the description and the question do not count.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EstagioProbatorioPerguntaItem)) {
            return false;
        }
        return Objects.equals(codigo, ((EstagioProbatorioPerguntaItem) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "EstagioProbatorioPerguntaItem[ codigo=" + codigo + " ]";
    }
}
