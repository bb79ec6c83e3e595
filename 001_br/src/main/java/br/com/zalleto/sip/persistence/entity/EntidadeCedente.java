/*
 * Body that lends workers to the entity (cedente), referenced by Trabalhador.ID_ENTIDADE_CEDENTE.
 * Ids come from GEN_ENTIDADE_CEDENTE.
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
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * autoFilter and the FilterConfig fields build the search: the code as a number, the name by
 * substring, and the identifier with the default condition, shown in order 1 to 3.
 */
@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "ENTIDADE_CEDENTE")
@Audited
public class EntidadeCedente implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not generated here, so the id must be assigned before persisting.
     */
    @FilterConfig(label = "Código", inputType = FilterInputType.NUMBER, order = 1)
    @Id
    @Basic(optional = false)
    @Column(name = "ID")
    private Integer id;

    @FilterConfig(label = "Nome", condition = FilterCondition.CONTENHA, order = 2)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    /**
     * Stored by constant name, so renaming an IdentificadorTipo constant makes existing rows fail
     * to load.
     */
    @Column(name = "TIPOID")
    @Enumerated(EnumType.STRING)
    private IdentificadorTipo identificadorTipo;

    /**
     * Up to 18 characters; nothing here checks it against identificadorTipo.
     */
    @FilterConfig(label = "Identificador", order = 3)
    @Size(max = 18)
    @Column(name = "IDENTIFICADOR")
    private String identificador;

    /**
     * The ceding body's code at TCE-PR, sent as the origin of the workers it lends.
     */
    @Column(name = "CODIGO_TCE_PR")
    private String codigoTcePr;

    public EntidadeCedente() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public IdentificadorTipo getIdentificadorTipo() {
        return identificadorTipo;
    }

    public void setIdentificadorTipo(IdentificadorTipo identificadorTipo) {
        this.identificadorTipo = identificadorTipo;
    }

    public String getIdentificador() {
        return identificador;
    }

    public void setIdentificador(String identificador) {
        this.identificador = identificador;
    }

    /**
     * Equality and the hash use only id, so two instances with a null id are equal and both hash
     * to 0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntidadeCedente)) {
            return false;
        }
        return Objects.equals(id, ((EntidadeCedente) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "EntidadeCedente[ id=" + id + " ]";
    }
}
