/*
 * Cargo level a worker is placed in, referenced by Trabalhador.NIVEL_CARGO through ID.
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
 * ID alone is the key; two levels may share a name.
 */
@Entity
@Table(name = "CARGO_NIVEL")
@Audited
public class CargoNivel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An Integer assigned by the caller, since no generator is declared; NotNull blocks a save
     * without it.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Nullable and limited to 60 characters.
     */
    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    public CargoNivel() {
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

    /**
     * instanceof plus getId() lets a lazy proxy subclass compare equal, and two unsaved levels
     * with null ids are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CargoNivel)) {
            return false;
        }
        return Objects.equals(id, ((CargoNivel) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Shows only the id, not the name.
     */
    @Override
    public String toString() {
        return "CargoNivel[ id=" + id + " ]";
    }
}
