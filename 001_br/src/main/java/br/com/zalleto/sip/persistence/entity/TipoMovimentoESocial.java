/*
 * eSocial kind of leave (TIPO_MOVIMENTO_ESOCIAL, table 18 of the eSocial layout) that a
 * CodigoAfastamento reports, by integer id with the eSocial code and its name.
 */
package br.com.zalleto.sip.persistence.entity;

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
 * Reference row keyed by an assigned integer id; codigo and nome are optional text.
 */
@Entity
@Table(name = "TIPO_MOVIMENTO_ESOCIAL")
@Audited
public class TipoMovimentoESocial implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    @Size(max = 2)
    @Column(name = "CODIGO")
    private String codigo;

    /**
     * Up to 200 characters; may be null.
     */
    @Size(max = 200)
    @Column(name = "NOME")
    private String nome;

    public TipoMovimentoESocial() {
    }

    public TipoMovimentoESocial(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    /**
     * Identity rests on id alone, so two rows with the same id and different codigo or nome are
     * equal; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object object) {
        // instanceof accepts subclasses; two instances whose ids are both null compare equal.
        if (!(object instanceof TipoMovimentoESocial)) {
            return false;
        }
        return Objects.equals(this.id, ((TipoMovimentoESocial) object).id);
    }

    @Override
    public String toString() {
        return "entity.TipoMovimentoESocial[ id=" + id + " ]";
    }
}
