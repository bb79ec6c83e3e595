/*
 * Stores, per divisao of a GRADE_SUBSTITUICAO record, a first and a second substitute. Each
 * substitute is kept as an empresa plus registro pair of columns. The Trabalhador references are
 * transient: setting one copies its key into the matching pair, and only those columns survive a
 * save and reload. Identity rests on id alone.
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
@Table(name = "GRADE_SUBSTITUICAO_DIVISAO")
@Audited
public class GradeSubstituicaoDivisao implements Serializable {

    public static final String GENERATOR = "GEN_GRADE_SUBSTITUICAO_DIVISAO";

    /**
     * Filters on the divisao column, not on id. It can return several rows when more than one
     * record points at the same divisao.
     */
    public static final String GET_BY_ID = "SELECT gsd FROM GradeSubstituicaoDivisao gsd WHERE gsd.divisao = :idDivisao";

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * A plain integer holding the parent record's id, not a mapped association, so JPA neither
     * loads nor checks the parent.
     */
    @Column(name = "GRADE_SUBSTITUICAO")
    private Integer gradeSubstituicao;
    /**
     * The size limits only apply to non-null values. These columns may be null, but when present
     * they must be 1 to 3 or 1 to 6 characters.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_DIVISAO")
    private String empresaDivisao;
    @Size(min = 1, max = 6)
    @Column(name = "DIVISAO")
    private String divisao;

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
     * Not persisted. After loading, both are null even when the registro columns hold values, so
     * the worker must be looked up again from those columns.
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

    public String getEmpresaDivisao() {
        return empresaDivisao;
    }

    public void setEmpresaDivisao(String empresaDivisao) {
        this.empresaDivisao = empresaDivisao;
    }

    public String getDivisao() {
        return divisao;
    }

    public void setDivisao(String divisao) {
        this.divisao = divisao;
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
     * Copies registro and entidade from the worker's key into REGISTRO1 and EMPRESA_REGISTRO1.
     * Passing null clears only the transient reference and leaves both columns as they were.
     * Clearing the stored substitute therefore needs setRegistro and setEmpresaRegistro.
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
     * Same as setSubstituto1, but writes REGISTRO2 and EMPRESA_REGISTRO2.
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
        return "GradeSubstituicaoDivisao [id=" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the id's hash, or 0 while the id is null, which matches the id-only equals
        // below.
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
        // An exact class match is required, so a subclass instance is never equal to one of this
        // class. Two instances whose id is null compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GradeSubstituicaoDivisao other = (GradeSubstituicaoDivisao) obj;
        if (this.id == null ? other.id != null : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
