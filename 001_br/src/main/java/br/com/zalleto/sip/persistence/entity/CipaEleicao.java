/*
 * CIPA election of an entity. CipaComissao, CipaInscrito and CipaAprovado carry its ID in their
 * ELEICAO key column.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Maps one election row: an int id, the three-character EMPRESA code kept in the field entidade,
 * and the election date. Equality and the hash code use only id. Since id is a primitive int, a
 * new instance starts at 0 rather than null. All unsaved elections therefore compare equal to each
 * other and to any stored election whose id is 0.
 */
@Entity
@Table(name = "CIPA_ELEICAO")
@Audited
public class CipaEleicao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller assigns the id. An instance left untouched is saved
     * with key 0.
     */
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    /**
     * The Java name differs from the column: entidade maps EMPRESA, and the column allows at most
     * three characters.
     */
    @Column(name = "EMPRESA", length = 3)
    private String entidade;

    /**
     * TemporalType.DATE keeps only the calendar day; any time-of-day part of the Date is dropped
     * when it is stored.
     */
    @Column(name = "DATA_ELEICAO")
    @Temporal(TemporalType.DATE)
    private Date dataEleicao;

    public CipaEleicao() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Date getDataEleicao() {
        return dataEleicao;
    }

    public void setDataEleicao(Date dataEleicao) {
        this.dataEleicao = dataEleicao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CipaEleicao)) {
            return false;
        }
        // Objects.equals autoboxes both ints, which gives the same result as comparing them with
        // ==.
        return Objects.equals(id, ((CipaEleicao) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CipaEleicao[ id=" + id + " ]";
    }
}
