/*
 * Name of an audited table (SIPLOG_TABLE) under the integer code that Siplog rows carry in
 * TABLEID. LogServiceImpl adds a row, coded from GEN_SIPLOGTABLEID, the first time a table name is
 * logged.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPLOG_TABLE")
public class SiplogTable implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator annotation, so the code comes from the caller.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Bean Validation caps the name at 31 characters, and longer names are rejected when
     * validation runs.
     */
    @Size(max = 31)
    @Column(name = "NOME")
    private String nome;

    public SiplogTable() {
    }

    public SiplogTable(Integer codigo) {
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

    public SiplogTable(Integer codigo, String nome) {
        this.codigo = codigo;
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiplogTable)) {
            return false;
        }
        // Name is ignored here. For example, codes 5 and 5 with names A and B are equal.
        return Objects.equals(this.codigo, ((SiplogTable) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.SiplogTable[ codigo=" + codigo + " ]";
    }
}
