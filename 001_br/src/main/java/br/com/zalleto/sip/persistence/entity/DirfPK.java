/*
 * Embeddable composite key made of four strings mapped to EMPRESA, CPF, EXERCICIO and CODRETDIRF,
 * which together identify one row of the owning entity. The persistence provider tells entities
 * apart by key equality. equals and hashCode use all four fields, so two keys match only when
 * every column matches. The @NotNull and @Size bounds apply only when a validator runs, because
 * the constructor and setters accept any value.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DirfPK implements Serializable {
    private static final long serialVersionUID = -5315597911178215425L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 11)
    @Column(name = "CPF")
    private String cpf;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EXERCICIO")
    private String exercicio;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CODRETDIRF")
    private String codretdirf;

    public DirfPK() {
    }

    /**
     * Stores the arguments as given, with no trimming or checks. entidade must be 1 to 3
     * characters, cpf 1 to 11, and exercicio and codretdirf 1 to 4 each for validation to pass.
     */
    public DirfPK(String entidade, String cpf, String exercicio, String codretdirf) {
        this.entidade = entidade;
        this.cpf = cpf;
        this.exercicio = exercicio;
        this.codretdirf = codretdirf;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    public String getCodretdirf() {
        return codretdirf;
    }

    public void setCodretdirf(String codretdirf) {
        this.codretdirf = codretdirf;
    }

    @Override
    public int hashCode() {
        // Adds up the hashes of the non-null fields and counts a null field as 0. Addition ignores
        // order, so moving a value from one field to another gives the same hash. That is allowed
        // because equals still compares field by field.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cpf != null ? cpf.hashCode() : 0);
        hash += (exercicio != null ? exercicio.hashCode() : 0);
        hash += (codretdirf != null ? codretdirf.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so equals(null) returns false instead of throwing.
        if (!(object instanceof DirfPK)) {
            return false;
        }
        DirfPK other = (DirfPK) object;
        // Each test treats two nulls as equal and a null against a non-null as different, checked
        // from both sides. Any one mismatching field ends the comparison.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        if ((this.exercicio == null && other.exercicio != null) || (this.exercicio != null && !this.exercicio.equals(other.exercicio))) {
            return false;
        }
        if ((this.codretdirf == null && other.codretdirf != null) || (this.codretdirf != null && !this.codretdirf.equals(other.codretdirf))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, and a null field prints as 'null'.
        return "DirfPK{"
                + "entidade='" + entidade + '\''
                + ", cpf='" + cpf + '\''
                + ", exercicio='" + exercicio + '\''
                + ", codretdirf='" + codretdirf + '\''
                + '}';
    }

}
