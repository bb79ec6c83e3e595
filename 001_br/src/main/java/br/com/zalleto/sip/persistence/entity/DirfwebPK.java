/*
 * Embeddable composite key for Dirfweb made of three strings mapped to EMPRESA, CPF and EXERCICIO.
 * It follows the same pattern as DirfPK without the CODRETDIRF column. Equality is field by field
 * and tolerates nulls, and the hash is summed, so two keys are equal only when all three columns
 * match. The @NotNull and @Size bounds apply only when a validator runs.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class DirfwebPK implements Serializable {

    private static final long serialVersionUID = 5950221790728186747L;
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

    public DirfwebPK() {
    }

    /**
     * Stores the values unchecked. entidade should be 1 to 3 characters, cpf 1 to 11, and
     * exercicio 1 to 4.
     */
    public DirfwebPK(String entidade, String cpf, String exercicio) {
        this.entidade = entidade;
        this.cpf = cpf;
        this.exercicio = exercicio;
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

    @Override
    public int hashCode() {
        // Sum of the field hashes, with null counting as 0. For fields "a", "b" and "c", the hash
        // is 97 + 98 + 99 = 294, the same as for "c", "b" and "a".
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cpf != null ? cpf.hashCode() : 0);
        hash += (exercicio != null ? exercicio.hashCode() : 0);

        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Returns false for null and for any object that is not a DirfwebPK.
        if (!(object instanceof DirfwebPK)) {
            return false;
        }
        DirfwebPK other = (DirfwebPK) object;
        // Two nulls count as equal. A null against a non-null counts as different from either
        // side.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        if ((this.exercicio == null && other.exercicio != null) || (this.exercicio != null && !this.exercicio.equals(other.exercicio))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Quotes each value, and a null field prints as 'null'.
        return "DirfwebPK{"
                + "entidade='" + entidade + '\''
                + ", cpf='" + cpf + '\''
                + ", exercicio='" + exercicio + '\''
                + '}';
    }
}
