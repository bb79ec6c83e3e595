/*
 * A JPA entity for a course, holding its id, its name and the extra-curricular course records that
 * point to it. @Table has no name, so the table name comes from the default naming. The id has no
 * generator and must be assigned before persisting.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table
public class Curso implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID_CURSO")
    private Integer id;

    @Column(name = "NOME_CURSO")
    @Size(max = 256)
    private String nome;

    /**
     * The inverse side of a relation owned by CursoExtraCurricular's cursoInstituicao field, so
     * the database link is written from that side. CascadeType.ALL passes persist, merge and
     * remove on a Curso on to every listed record, and the list loads lazily.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cursoInstituicao", fetch = FetchType.LAZY)
    private List<CursoExtraCurricular> trabalhadorCursos;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getNome()
    {
        return nome;
    }

    public void setNome(String nome)
    {
        this.nome = nome;
    }

    public List<CursoExtraCurricular> getTrabalhadorCursos()
    {
        return trabalhadorCursos;
    }

    public void setTrabalhadorCursos(List<CursoExtraCurricular> trabalhadorCursos)
    {
        this.trabalhadorCursos = trabalhadorCursos;
    }

    /**
     * Needs an exact class match and compares only id, so two instances with a null id are equal.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        Curso curso = (Curso) o;
        return Objects.equals(id, curso.id);
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(id);
    }
}
