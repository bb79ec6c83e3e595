/*
 * JPA entity for SIOPE_LOCAL_EXERCICIO, identified by the embedded SiopeLocalExercicioPK and
 * holding a name that the filter framework offers as a starts-with text filter. The key getter
 * creates an empty key on demand so callers can fill its parts in place. equals and hashCode use
 * only the key, and two instances with null keys count as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@FilterConfigType(autoFilter = true)
@Table(name = "SIOPE_LOCAL_EXERCICIO")
@Audited
public class SiopeLocalExercicio implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected SiopeLocalExercicioPK siopeLocalExercicioPK;
    @FilterConfig(label = "Nome", inputType = FilterInputType.TEXT, condition = FilterCondition.COMECE)
    @Size(max = 100)
    @Column(name = "NOME")
    private String nome;

    public SiopeLocalExercicio() {
    }

    public SiopeLocalExercicio(SiopeLocalExercicioPK siopeLocalExercicioPK) {
        this.siopeLocalExercicioPK = siopeLocalExercicioPK;
    }

    /**
     * Reading the key of a new instance has a side effect: the key goes from null to an empty key
     * object. That changes hashCode and equality against other keyless instances.
     */
    public SiopeLocalExercicioPK getSiopeLocalExercicioPK() {
        if (siopeLocalExercicioPK == null) {
            siopeLocalExercicioPK = new SiopeLocalExercicioPK();
        }
        return siopeLocalExercicioPK;
    }

    public void setSiopeLocalExercicioPK(SiopeLocalExercicioPK siopeLocalExercicioPK) {
        this.siopeLocalExercicioPK = siopeLocalExercicioPK;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Gives 31 when there is no key, and otherwise 31 plus the key's hash.
        result = prime * result + ((siopeLocalExercicioPK == null) ? 0 : siopeLocalExercicioPK.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same runtime class, so an instance and a subclass instance never
        // compare equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SiopeLocalExercicio other = (SiopeLocalExercicio) obj;
        if (siopeLocalExercicioPK == null) {
            if (other.siopeLocalExercicioPK != null) {
                return false;
            }
        } else if (!siopeLocalExercicioPK.equals(other.siopeLocalExercicioPK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key; nome is left out.
        return "SiopeLocalExercicio [siopeLocalExercicioPK=" + siopeLocalExercicioPK + "]";
    }
}
