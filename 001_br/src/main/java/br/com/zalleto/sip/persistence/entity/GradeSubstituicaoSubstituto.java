/*
 * Maps one row of the substitutes table for a substitution grid: a required first substitute
 * worker, an optional second substitute, an optional subdivision, and the grid the row belongs to.
 * Both worker links join on a company column plus a registration column, and the subdivision joins
 * on a company column plus its code. The class does not override equals or hashCode, so two
 * instances are equal only when they are the same object.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "GRADE_SUBSTITUICAO_SUBSTITUTOS")
@Audited
public class GradeSubstituicaoSubstituto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Public constant that holds a generator name for use outside this class; no annotation here
     * refers to it.
     */
    public static final String GENERATOR = "GEN_GRADESUBSTITUICAO_SUBSTS";
    
    /**
     * The key has no generation annotation, so callers must assign it through setId before the row
     * is persisted; as a primitive it starts at 0.
     */
    @Id
    private int id;
    /**
     * Marked non-optional, so a row must always name a first substitute, unlike the second
     * substitute and the subdivision below.
     */
    @OneToOne(optional = false)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_REGISTRO1", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO1", referencedColumnName = "REGISTRO")})
    private Trabalhador primeiroSubstituto;
    @OneToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_REGISTRO2", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "REGISTRO2", referencedColumnName = "REGISTRO")})
    private Trabalhador segundoSubstituto;
    @OneToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA_SUBDIVISAO", referencedColumnName = "EMPRESA"),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO")})
    private Subdivisao subdivisao;
    /**
     * Many substitute rows point to one grid through the GRADE_SUBSTITUICAO column; this side owns
     * that foreign key.
     */
    @ManyToOne
    @JoinColumn(name = "GRADE_SUBSTITUICAO")
    private GradeSubstituicao gradeSubstituicao;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Trabalhador getPrimeiroSubstituto() {
        return primeiroSubstituto;
    }

    public void setPrimeiroSubstituto(Trabalhador primeiroSubstituto) {
        this.primeiroSubstituto = primeiroSubstituto;
    }

    public Trabalhador getSegundoSubstituto() {
        return segundoSubstituto;
    }

    public void setSegundoSubstituto(Trabalhador segundoSubstituto) {
        this.segundoSubstituto = segundoSubstituto;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public GradeSubstituicao getGradeSubstituicao() {
        return gradeSubstituicao;
    }

    public void setGradeSubstituicao(GradeSubstituicao gradeSubstituicaoBean) {
        this.gradeSubstituicao = gradeSubstituicaoBean;
    }

}
