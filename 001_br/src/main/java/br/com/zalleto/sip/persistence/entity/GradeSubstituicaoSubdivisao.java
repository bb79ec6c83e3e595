/*
 * Keeps, per subdivisao of a GRADE_SUBSTITUICAO record, two substitutes as persisted empresa and
 * registro column pairs. Transient Trabalhador fields sit beside those columns: their setters copy
 * the worker key into the columns, and the transient values themselves are lost on reload.
 * Equality and hashing use id only.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "GRADE_SUBSTITUICAO_SUBDIVISAO")
@Audited
public class GradeSubstituicaoSubdivisao implements Serializable {

    public static final String GENERATOR = "GEN_GRADE_SUBSTITUICAO_SUBDIVISAO";

    /**
     * Matches on subdivisao rather than on id, so one parameter value can yield more than one row.
     */
    public static final String GET_BY_ID = "SELECT gss FROM GradeSubstituicaoSubdivisao gss WHERE gss.subdivisao = :idSubdivisao";

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Holds the parent record's id as a bare integer with no association mapping, so the parent is
     * neither fetched nor validated.
     */
    @Column(name = "GRADE_SUBSTITUICAO")
    private Integer gradeSubstituicao;
    /**
     * Bean Validation checks length only when the value is non-null. A null code passes, while an
     * empty string fails the minimum of 1.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_SUBDIVISAO")
    private String empresaSubdivisao;
    @Size(min = 1, max = 6)
    @Column(name = "SUBDIVISAO")
    private String subdivisao;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_REGISTRO1")
    private String empresaRegistro;
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_REGISTRO2")
    private String empresaRegistro2;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO1")
    private String registro;
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO2")
    private String registro2;

    /**
     * Transient, so saving never writes these and loading never fills them. They stay null until
     * set again by the caller.
     */
    @Transient
    private Trabalhador substituto1;

    @Transient
    private Trabalhador substituto2;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getGradeSubstituicao() {
        return gradeSubstituicao;
    }

    public void setGradeSubstituicao(Integer gradeSubstituicao) {
        this.gradeSubstituicao = gradeSubstituicao;
    }

    public String getEmpresaSubdivisao() {
        return empresaSubdivisao;
    }

    public void setEmpresaSubdivisao(String empresaSubdivisao) {
        this.empresaSubdivisao = empresaSubdivisao;
    }

    public String getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(String subdivisao) {
        this.subdivisao = subdivisao;
    }

    public String getEmpresaRegistro() {
        return empresaRegistro;
    }

    public void setEmpresaRegistro(String empresaRegistro) {
        this.empresaRegistro = empresaRegistro;
    }

    public String getEmpresaRegistro2() {
        return empresaRegistro2;
    }

    public void setEmpresaRegistro2(String empresaRegistro2) {
        this.empresaRegistro2 = empresaRegistro2;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getRegistro2() {
        return registro2;
    }

    public void setRegistro2(String registro2) {
        this.registro2 = registro2;
    }

    public Trabalhador getSubstituto1() {
        return substituto1;
    }

    /**
     * When the worker is non-null, its key's registro and entidade are written into REGISTRO1 and
     * EMPRESA_REGISTRO1. With null, only the reference is cleared and the columns keep their old
     * values, so use setRegistro and setEmpresaRegistro to empty them.
     */
    public void setSubstituto1(Trabalhador substituto1) {
        if (substituto1 != null) {
            this.setRegistro(substituto1.getTrabalhadorPK().getRegistro());
            this.setEmpresaRegistro(substituto1.getTrabalhadorPK().getEntidade());
        }
        this.substituto1 = substituto1;
    }

    public Trabalhador getSubstituto2() {
        return substituto2;
    }

    /**
     * The second-substitute counterpart, filling REGISTRO2 and EMPRESA_REGISTRO2.
     */
    public void setSubstituto2(Trabalhador substituto2) {
        if (substituto2 != null) {
            this.setRegistro2(substituto2.getTrabalhadorPK().getRegistro());
            this.setEmpresaRegistro2(substituto2.getTrabalhadorPK().getEntidade());
        }
        this.substituto2 = substituto2;
    }

    @Override
    public String toString() {
        return "GradeSubstituicaoSubdivisao [id=" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Returns 0 for an unsaved row and the Integer hash otherwise. An id assigned after the
        // object was added to a hash set moves it to a different bucket.
        hash += (this.id != null ? this.id.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so subclass instances never match. Two rows both
        // without an id are treated as equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GradeSubstituicaoSubdivisao other = (GradeSubstituicaoSubdivisao) obj;
        if (this.id == null ? other.id != null : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
