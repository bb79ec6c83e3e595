/*
 * Probationary-period test of an entity; its questions (EstagioProbatorioPergunta) point at it
 * through ITEM_PROVA. Codes come from GEN_ESTPROB_PROVAS.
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
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * autoFilter and the field annotations make the code searchable as a number and the description by
 * prefix.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "SIPESTPROB_PROVAS")
@Audited
public class EstagioProbatorioProva implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not generated here, so a value must be assigned before persisting.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * A plain entity code of up to 3 characters, not an association, so nothing here loads or
     * checks the entity it names.
     */
    @Size(max = 3)
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    /**
     * Up to 100 characters; searches match from the start of the text.
     */
    @FilterConfig(label = "Descrição", condition = FilterCondition.COMECE, order = 2)
    @Size(max = 100)
    @Column(name = "DESCRICAO")
    private String descricao;

    public EstagioProbatorioProva() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String entidadeCodigo) {
        this.entidadeCodigo = entidadeCodigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    /**
     * Compares codes only, so two unsaved tests with null codes are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EstagioProbatorioProva)) {
            return false;
        }
        return Objects.equals(codigo, ((EstagioProbatorioProva) o).getCodigo());
    }

    @Override
    public int hashCode() {
        // Hashes the same single field as equals, giving 0 for null.
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "EstagioProbatorioProva[ codigo=" + codigo + " ]";
    }
}
