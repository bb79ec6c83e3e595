/*
 * SIOPE category (SIOPE_CATEGORIA) that a SiopeTrabalhador is classified in, with an integer
 * code from GEN_SIOPE_TIPO_CATEGORIA, a name and the code of its SIOPE category type; listed by the
 * filter framework on the category screen.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.filter.service.Filterable;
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
 * Filter queries for this screen are rooted at this entity itself. getItemId and getItemLabel give
 * each listed row its id text and display text.
 */
@FilterConfigType(rootQueryType = SiopeCategoria.class)
@Entity
@Table(name = "SIOPE_CATEGORIA")
@Audited
public class SiopeCategoria implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The caller assigns this primary key, since no generation strategy is mapped here. The filter
     * offers it as a numeric input.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The filter matches this field with the COMECE condition. Bean validation limits it to 100
     * characters, and it has no NotNull constraint.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    /**
     * Writable copy of the TIPO_CATEGORIA column. This field alone decides which type is stored on
     * insert or update.
     */
    @Column(name = "TIPO_CATEGORIA")
    private Integer tipoCategoriaCodigo;

    /**
     * Read-only association over the same TIPO_CATEGORIA column, loaded lazily. It has no accessor
     * here and is never written through, so setTipoCategoriaCodigo is the only way to change the
     * stored type.
     */
    @JoinColumn(name = "TIPO_CATEGORIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private SiopeTipoCategoria tipoCategoria;

    public SiopeCategoria() {
    }

    public SiopeCategoria(Integer codigo) {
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

    public Integer getTipoCategoriaCodigo() {
        return tipoCategoriaCodigo;
    }

    public void setTipoCategoriaCodigo(Integer tipoCategoriaCodigo) {
        this.tipoCategoriaCodigo = tipoCategoriaCodigo;
    }

    /**
     * Hashes only codigo, matching equals. Two unsaved categories whose codigo is still null get
     * the same hash and also compare equal.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiopeCategoria)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SiopeCategoria) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.SiopeCategoria[ codigo=" + codigo + " ]";
    }

    /**
     * Converts the key to text with String.valueOf. A codigo of 7 gives "7", and a null codigo
     * gives the four-letter text "null" rather than null.
     */
    public String getItemId() {
        return String.valueOf(codigo);
    }

    /**
     * Returns the stored name unchanged, which may be null because NOME carries no NotNull
     * constraint.
     */
    public String getItemLabel() {
        return nome;
    }
}
