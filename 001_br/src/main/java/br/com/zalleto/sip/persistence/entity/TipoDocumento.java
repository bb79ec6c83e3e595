/*
 * Kind of document required by RPPS benefit processes (TIPO_DOCUMENTO), with a code typed by the
 * user and a name; RppsProcesso and RppsEspecieBeneficio list the kinds they need. Listed by the
 * filter framework on its own screen.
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
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Filterable entity keyed by an integer code that the user types, with its annotated fields
 * searchable on the filter screen.
 */
@FilterConfigType(rootQueryType = TipoDocumento.class)
@Entity
@Table(name = "TIPO_DOCUMENTO")
@Audited
public class TipoDocumento implements Serializable, Filterable {

    private static final long serialVersionUID = 1L;

    /**
     * The code field uses the NUMBER input type. It has no generator, so it must be set before
     * persisting.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER)
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The name uses the COMECE condition and is optional, up to 100 characters.
     */
    @FilterConfig(label = "Nome", condition = FilterCondition.COMECE)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public TipoDocumento() {
    }

    /**
     * This constructor sets only the key, so a referencing entity can point at document kind 3
     * with new TipoDocumento(3).
     */
    public TipoDocumento(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    /**
     * hashCode uses the code, so changing it while the instance sits in a hash-based collection
     * makes it unreachable there.
     */
    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        // Hash and equality rest on the code alone, and a null code hashes to 0.
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof TipoDocumento)) {
            return false;
        }
        return Objects.equals(this.codigo, ((TipoDocumento) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.TipoDocumento[ codigo=" + codigo + " ]";
    }

    /**
     * String.valueOf turns the Integer into text, so code 12 gives "12", while a null code gives
     * the text "null" rather than null.
     */
    public String getItemId() {
        return String.valueOf(codigo);
    }

    /**
     * The label is the name and may be null.
     */
    public String getItemLabel() {
        return nome;
    }
}
