/*
 * Embeddable composite key for SipmtEvento, made of a company code of 1 to 3 characters (EMPRESA)
 * and an event code of 1 to 4 characters (EVENTO). Equality and hashing compare both fields by
 * value, with null treated as equal to null. The class is Serializable, as JPA requires for
 * identifier classes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipmtEventoPK implements Serializable {

    private static final long serialVersionUID = 4858786779696461273L;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "EVENTO")
    private String evento;

    /**
     * JPA needs this no-argument constructor. It leaves both fields null until the setters or the
     * provider fill them in.
     */
    public SipmtEventoPK() {
    }

    public SipmtEventoPK(String entidade, String evento) {
        this.entidade = entidade;
        this.evento = evento;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getEvento() {
        return evento;
    }

    public void setEvento(String evento) {
        this.evento = evento;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The two string hashes are added, so swapped values give the same hash. For example,
        // entidade "A" with evento "B" hashes the same as entidade "B" with evento "A", and only
        // equals tells them apart.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipmtEventoPK)) {
            return false;
        }
        SipmtEventoPK other = (SipmtEventoPK) object;
        // Each field must match, and two nulls count as a match. A null argument fails the
        // instanceof test and returns false.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.evento == null && other.evento != null) || (this.evento != null && !this.evento.equals(other.evento))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SipmtEventoPK{"
                + "entidade='" + entidade + '\''
                + ", evento='" + evento + '\''
                + '}';
    }

}
