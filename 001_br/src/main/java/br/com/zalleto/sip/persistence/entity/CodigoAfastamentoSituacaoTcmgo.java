/*
 * Situation code that TCM-GO expects for an afastamento, referenced by
 * CodigoAfastamento.SITUACAO_TCMGO through ID.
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
 * Maps a SITUACAO_AFASTAMENTO_TCMGO lookup row: an integer id that the caller assigns and a
 * description of up to 100 characters. JPQL queries refer to it by the class name; native SQL uses
 * the table name. Identity rests on id alone in equals, hashCode and toString, so editing the
 * description does not change membership in a set or map.
 */
@Entity
@Table(name = "SITUACAO_AFASTAMENTO_TCMGO")
@Audited
public class CodigoAfastamentoSituacaoTcmgo implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Bean Validation rejects descriptions longer than 100 characters; null is allowed.
     */
    @Size(max = 100)
    @Column(name = "DESCRICAO")
    private String descricao;

    public CodigoAfastamentoSituacaoTcmgo() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CodigoAfastamentoSituacaoTcmgo)) {
            return false;
        }
        // A null id equals only another null id, so two unsaved instances compare equal.
        return Objects.equals(id, ((CodigoAfastamentoSituacaoTcmgo) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CodigoAfastamentoSituacaoTcmgo[ id=" + id + " ]";
    }
}
