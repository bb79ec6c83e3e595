/*
 * Extracurricular course of a person (Pessoa), keyed by an id from GEN_TRABCURRICULO_CURSO_EXTRA,
 * where 0 marks a new row. The course is either a catalogue Curso (cursoInstituicao) or the free
 * text curso. CPF is written through cpf; setPessoa copies the person's CPF into it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TRABCURRICULO_CURSO_EXTRA")
@Audited
public class CursoExtraCurricular implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID", unique = true, nullable = false)
    private int id;

    @Size(max = 11)
    @Column(name = "CPF")
    private String cpf;

    @Size(max = 256)
    @Column(name = "CURSO")
    private String curso;

    @JoinColumn(name = "ID_CURSO", referencedColumnName = "ID_CURSO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Curso cursoInstituicao;

    @Column(name = "DATA_CONCLUSAO")
    @Temporal(TemporalType.DATE)
    private Date dataConclusao;

    @JoinColumn(name = "CPF", referencedColumnName = "CPF", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Pessoa pessoa;

    public CursoExtraCurricular() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public Curso getCursoInstituicao() {
        return cursoInstituicao;
    }

    public void setCursoInstituicao(Curso cursoInstituicao) {
        this.cursoInstituicao = cursoInstituicao;
    }

    public Date getDataConclusao() {
        return dataConclusao;
    }

    public void setDataConclusao(Date dataConclusao) {
        this.dataConclusao = dataConclusao;
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        // Null is only guarded for the copy. Example: setPessoa(p) with CPF "123" sets cpf to
        // "123"; a later setPessoa(null) clears pessoa but leaves cpf at "123".
        if (pessoa != null) {
            this.cpf = pessoa.getCpf();
        }
        this.pessoa = pessoa;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CursoExtraCurricular)) {
            return false;
        }
        // The int ids are boxed and compared, so equality is the same as plain id equality.
        return Objects.equals(id, ((CursoExtraCurricular) o).getId());
    }

    @Override
    public int hashCode() {
        // Boxes id to Integer, whose hash is the value itself, so id 7 hashes to 7.
        return Objects.hashCode(id);
    }

    @Override
    public String toString() {
        return "CursoExtraCurricular[ id=" + id + " ]";
    }
}
