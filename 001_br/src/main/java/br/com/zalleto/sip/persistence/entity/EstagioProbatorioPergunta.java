/*
 * Audited JPA entity for rows of SIPESTPROB_PERGUNTAS, each keyed by an integer CODIGO and
 * belonging to one EstagioProbatorioProva through the ITEM_PROVA column. That column is mapped
 * twice: provaCodigo is the writable copy, and prova is a lazy, read-only association. setProva
 * keeps the two in step. Identity covers codigo plus provaCodigo, while getHashId exposes codigo
 * alone as a string.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.api.GenericEntity;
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

@Entity
@Table(name = "SIPESTPROB_PERGUNTAS")
@Audited
public class EstagioProbatorioPergunta implements Serializable, GenericEntity {

    private static final long serialVersionUID = 1L;

    public static final String GENERATOR = "GEN_ESTPROB_PERGUNTAS";

    /**
     * LEFT JOIN FETCH returns the lazy prova already initialised in the same query; the caller
     * binds :codigo.
     */
    public static final String GET_FETCHED_BY_CODIGO = "SELECT e FROM EstagioProbatorioPergunta e LEFT JOIN FETCH e.prova WHERE e.codigo = :codigo";

    /**
     * Exposed to the filter framework as a numeric input labelled Código.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private int codigo;

    /**
     * The value actually written to ITEM_PROVA; it must be non-null when validated, even if prova
     * itself is unset.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "ITEM_PROVA")
    private Integer provaCodigo;

    @Size(max = 3)
    @Column(name = "ITEM")
    private String item;

    /**
     * Filter field configured with FilterCondition.COMECE.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    @Size(max = 512)
    @Column(name = "DESCRICAO")
    private String descricao;

    /**
     * Because insertable and updatable are false, ITEM_PROVA is written only from provaCodigo;
     * changing prova alone does not alter the stored column, which is why setProva copies the key.
     */
    @JoinColumn(name = "ITEM_PROVA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EstagioProbatorioProva prova;

    public EstagioProbatorioPergunta() {
    }

    public EstagioProbatorioPergunta(int codigo) {
        this.codigo = codigo;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public EstagioProbatorioProva getProva() {
        return prova;
    }

    /**
     * Copies the prova's codigo into provaCodigo before storing the reference, and clears it on
     * null, so the persisted column follows the association set here.
     */
    public void setProva(EstagioProbatorioProva prova) {
        if (prova != null) {
            this.provaCodigo = prova.getCodigo();
        } else {
            this.provaCodigo = null;
        }
        this.prova = prova;
    }

    public Integer getProvaCodigo() {
        return provaCodigo;
    }

    /**
     * Changes only the key copy; prova is left as it was.
     */
    public void setProvaCodigo(Integer provaCodigo) {
        this.provaCodigo = provaCodigo;
    }


    /**
     * With codigo 3 and provaCodigo 5 the result is 31 * (31 * 1 + 3) + 5 = 1059.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + this.codigo;
        result = prime * result + Objects.hashCode(this.provaCodigo);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EstagioProbatorioPergunta other = (EstagioProbatorioPergunta) obj;
        if (this.codigo != other.codigo) {
            return false;
        }
        // Objects.equals treats two null provaCodigo values as equal.
        if (!Objects.equals(this.provaCodigo, other.provaCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "EstagioProbatorioPergunta [codigo=" + codigo + ", provaCodigo=" + provaCodigo + "]";
    }

    /**
     * Returns codigo as text, so 42 gives "42"; provaCodigo is ignored here even though equals
     * uses it.
     */
    @Override
    public String getHashId() {
        return String.valueOf(codigo);
    }
}
