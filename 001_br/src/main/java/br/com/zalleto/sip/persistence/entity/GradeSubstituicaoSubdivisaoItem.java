/*
 * Records, for one subdivision item of a GRADE_SUBSTITUICAO record, the first and second
 * substitute as persisted empresa and registro pairs. Assigning a transient Trabalhador copies its
 * key into the pair, and nothing but those columns reaches the table. id alone drives equality and
 * hashing.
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
@Table(name = "GRADE_SUBSTITUICAO_ITEMSUBDIV")
@Audited
public class GradeSubstituicaoSubdivisaoItem implements Serializable {

    public static final String GENERATOR = "GEN_GRADE_SUBSTITUICAO_ITEMSUBDIV";

    /**
     * Needs both parameters, and returns the rows for one subdivision item within one parent
     * record.
     */
    public static final String GET_BY_ID = "SELECT gssi FROM GradeSubstituicaoSubdivisaoItem gssi WHERE gssi.subdivisaoItemID = :idSubdivisaoItem AND gssi.gradeSubstituicao = :idGrade";

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "ID")
    private Integer id;

    /**
     * Both references are bare integer ids with no association mapping. JPA does not load or check
     * the rows they point to.
     */
    @Column(name = "GRADE_SUBSTITUICAO")
    private Integer gradeSubstituicao;
    @Column(name = "SUBDIVISAO_ITEM_ID")
    private Integer subdivisaoItemID;

    /**
     * These limits apply only to non-null values: empresa codes run from 1 to 3 characters and
     * registros from 1 to 6.
     */
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_REGISTRO1")
    private String empresaRegistro;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO1")
    private String registro;

    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA_REGISTRO2")
    private String empresaRegistro2;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO2")
    private String registro2;

    /**
     * Never persisted, so they are null after a load even when REGISTRO1 or REGISTRO2 is filled.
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

    public Integer getSubdivisaoItemID() {
        return subdivisaoItemID;
    }

    public void setSubdivisaoItemID(Integer subdivisaoItemID) {
        this.subdivisaoItemID = subdivisaoItemID;
    }

    public String getEmpresaRegistro() {
        return empresaRegistro;
    }

    public void setEmpresaRegistro(String empresaRegistro) {
        this.empresaRegistro = empresaRegistro;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getEmpresaRegistro2() {
        return empresaRegistro2;
    }

    public void setEmpresaRegistro2(String empresaRegistro2) {
        this.empresaRegistro2 = empresaRegistro2;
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
     * Pulls registro and entidade from the worker's key into REGISTRO1 and EMPRESA_REGISTRO1. A
     * null argument drops only the transient reference and leaves the stored columns untouched.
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
     * Mirrors setSubstituto1 for REGISTRO2 and EMPRESA_REGISTRO2, with the same null behaviour.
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
        return "GradeSubstituicaoSubdivisaoItem [id=" + id + "]";
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is 0 for a null id and the id's own hash otherwise, which agrees with equals.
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
        // The classes must match exactly, so a subclass instance never equals one of this class.
        // Two instances with null ids count as equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        GradeSubstituicaoSubdivisaoItem other = (GradeSubstituicaoSubdivisaoItem) obj;
        if (this.id == null ? other.id != null : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
