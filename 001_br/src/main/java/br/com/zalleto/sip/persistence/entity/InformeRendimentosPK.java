/*
 * Embeddable composite key made of three required strings mapped to EMPRESA, REGISTRO and
 * EXERCICIO, used as the id of InformeRendimentos. Validation bounds each part's length. Equality
 * compares all three parts by value, and the hash sums their hashes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class InformeRendimentosPK implements Serializable {

    private static final long serialVersionUID = 1460818575162605120L;
    /**
     * Stored in the EMPRESA column, not a column named after the field; it must hold 1 to 3
     * characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * Must hold 1 to 4 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EXERCICIO")
    private String exercicio;

    /**
     * No-argument constructor needed by JPA to build the embedded key from a row.
     */
    public InformeRendimentosPK() {
    }

    public InformeRendimentosPK(String entidade, String registro, String exercicio) {
        this.entidade = entidade;
        this.registro = registro;
        this.exercicio = exercicio;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public String getExercicio() {
        return exercicio;
    }

    public void setExercicio(String exercicio) {
        this.exercicio = exercicio;
    }

    /**
     * Summing makes the hash ignore which field holds which value. For example, ("1", "2", "3")
     * and ("3", "2", "1") hash alike but differ under equals, so they still stay distinct as keys.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (exercicio != null ? exercicio.hashCode() : 0);
        return hash;
    }

    /**
     * Compares each part with a null-safe check: both null counts as equal, one null as unequal.
     * Because it uses instanceof, any subclass instance is also accepted.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InformeRendimentosPK)) {
            return false;
        }
        InformeRendimentosPK other = (InformeRendimentosPK) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if ((this.exercicio == null && other.exercicio != null) || (this.exercicio != null && !this.exercicio.equals(other.exercicio))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "InformeRendimentosPK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", exercicio='" + exercicio + '\'' +
                '}';
    }
}
