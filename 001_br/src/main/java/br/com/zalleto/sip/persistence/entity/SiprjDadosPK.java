/*
 * Embeddable composite key made of the EMPRESA and UNID_GESTORA columns, held in entidade and
 * unidGestora. Both parts are required and length-checked by Bean Validation. equals and hashCode
 * compare the parts by value, so two instances with the same parts act as one key in persistence
 * lookups and hashed collections.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SiprjDadosPK implements Serializable {

    private static final long serialVersionUID = -3585550231513041494L;

    /**
     * Must be non-null and 1 to 3 characters long, so an empty string fails validation just as
     * null does.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "UNID_GESTORA")
    private String unidGestora;

    /**
     * JPA needs this constructor to instantiate the embeddable; it leaves both parts null until
     * the setters run.
     */
    public SiprjDadosPK() {
    }

    public SiprjDadosPK(String entidade, String unidGestora) {
        this.entidade = entidade;
        this.unidGestora = unidGestora;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getUnidGestora() {
        return unidGestora;
    }

    public void setUnidGestora(String unidGestora) {
        this.unidGestora = unidGestora;
    }

    @Override
    public int hashCode() {
        // Adds the two string hashes, so order is lost. With entidade "A" (65) and unidGestora "B"
        // (66) the sum is 131, the same as for the swapped pair, which equals still tells apart. A
        // null part adds 0.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (unidGestora != null ? unidGestora.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjDadosPK)) {
            return false;
        }
        final SiprjDadosPK other = (SiprjDadosPK) object;
        // Each part is compared null-safely: two nulls match, but a null and a non-null value do
        // not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.unidGestora == null && other.unidGestora != null) || (this.unidGestora != null && !this.unidGestora.equals(other.unidGestora))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SiprjDadosPK{" + "entidade='" + entidade + '\'' + ", unidGestora='" + unidGestora + '\'' + '}';
    }

}
