/*
 * Maps a career row of CARREIRA, identified by an integer code and tied to an Entidade.
 * Annotations expose it to the filter framework and to code and name searches. The entity link is
 * read-only and is written through entidadeCodigo, and getEntidade never returns null. Equality
 * uses the code only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
import br.com.zalleto.sip.persistence.api.SearchCodigo;
import br.com.zalleto.sip.persistence.api.SearchEntidade;
import br.com.zalleto.sip.persistence.api.SearchNome;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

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

@FilterConfigType(rootQueryType = Carreira.class)
@Entity
@Table(name = "CARREIRA")
@Audited
public class Carreira implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGOCARREIRA")
    @SearchCodigo
    private Integer codigo;

    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 60)
    @Column(name = "NOMECARREIRA")
    @SearchNome
    private String nome;

    /**
     * Read-only side of EMPRESA. To change the stored entity, set entidadeCodigo.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    @SearchEntidade
    @Column(name = "EMPRESA")
    private String entidadeCodigo;

    public Carreira() {
    }

    public Carreira(Integer codigo) {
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

    /**
     * Replaces a null link with a new empty Entidade and keeps it in the field, so callers can
     * chain calls without a null check. Because the join column is read-only, this placeholder
     * never changes EMPRESA.
     */
    public Entidade getEntidade() {
        if (entidade == null) {
            entidade = new Entidade();
        }
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public String getEntidadeCodigo() {
        return entidadeCodigo;
    }

    public void setEntidadeCodigo(String empresa) {
        this.entidadeCodigo = empresa;
    }

    /**
     * The hash is the code's hash, or 0 when the code is null, matching equals, which compares
     * only codigo.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so a subclass instance can equal a Carreira. Two instances with a null
     * codigo are equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Carreira)) {
            return false;
        }
        Carreira other = (Carreira) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Carreira[ codigo=" + codigo + " ]";
    }

    /**
     * String.valueOf on a null codigo gives the text "null", not a null reference.
     */
    public String getItemId() {
        return String.valueOf(codigo);
    }

    public String getItemLabel() {
        return nome;
    }
}
