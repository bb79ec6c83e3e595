/*
 * Disease classification (CID) code with its name. Pericias, CATs and afastamentos point at it by
 * the code.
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
 * Maps a CID row whose primary key is the code text itself, one to six characters long. No
 * generator is declared, so the caller sets the code. Equality and the hash code use only codigo
 * and ignore nome, so two entries with the same code but different names are equal.
 */
@Entity
@Table(name = "CID")
@Audited
public class Cid implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is a String and is compared exactly, so case and surrounding spaces matter: "A00"
     * and "a00" are different keys to equals.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "CODIGO")
    private String codigo;

    @Size(max = 250)
    @Column(name = "NOME")
    private String nome;

    public Cid() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Cid)) {
            return false;
        }
        // The other object's code is read through getCodigo rather than its field, so the
        // comparison also works when the other object is a lazy proxy.
        return Objects.equals(codigo, ((Cid) o).getCodigo());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public String toString() {
        return "Cid[ codigo=" + codigo + " ]";
    }
}
