/*
 * Second mapping of the PERICIA_FORM form table, used by PericiaFormPergunta, PericiaSima and
 * PericiaResposta: the form's id and name. PericiaFormulario maps the same rows for the form
 * editor.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Identity rests only on id. Unsaved forms with a null id compare equal to one another.
 */
@Entity
@Table(name = "PERICIA_FORM")
@Audited
public class PericiaForm implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No generator is declared, so the caller assigns the id before persisting.
     */
    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private Integer id;

    /**
     * The length of 50 and nullable=false describe the column only. No Bean Validation annotation
     * checks the name, so an over-long or null name is first rejected by the database.
     */
    @Column(name = "NOME", nullable = false, length = 50)
    private String nome;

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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return Objects.equals(id, ((PericiaForm) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "PericiaForm{" + "id=" + id + ", nome='" + nome + '\'' + '}';
    }
}
