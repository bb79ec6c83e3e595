/*
 * An embeddable key of profile, company code (1 to 3 characters) and event code (1 to 4
 * characters) for profile-event grants. The queries in PermissoesPerfilEvento filter on its paths
 * perfil, entidade and evento. Equality compares the parts one by one, with null matching only
 * null, and the hash adds the parts' hashes.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PermissoesPerfilEventoPK implements Serializable {
    private static final long serialVersionUID = -2136875954307191250L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "PERFIL")
    private Integer perfil;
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

    public PermissoesPerfilEventoPK() {
    }

    /**
     * Takes an Integer rather than an int, so perfil can arrive as null through this constructor.
     */
    public PermissoesPerfilEventoPK(Integer perfil, String entidade, String evento) {
        this.perfil = perfil;
        this.entidade = entidade;
        this.evento = evento;
    }

    public Integer getPerfil() {
        return perfil;
    }

    public void setPerfil(Integer perfil) {
        this.perfil = perfil;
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

    /**
     * Sums the three hashes, with nulls counting as 0; for perfil 1, entidade "A" and evento "B"
     * the result is 1 + 65 + 66 = 132. Keys whose strings are swapped collide but are not equal.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (perfil != null ? perfil.hashCode() : 0);
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (evento != null ? evento.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissoesPerfilEventoPK)) {
            return false;
        }
        PermissoesPerfilEventoPK other = (PermissoesPerfilEventoPK) object;
        // Parts are compared in the order perfil, entidade, evento, and the first mismatch returns
        // false.
        if ((this.perfil == null && other.perfil != null) || (this.perfil != null && !this.perfil.equals(other.perfil))) {
            return false;
        }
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
        return "PermissoesPerfilEventoPK{" +
            "perfil=" + perfil +
            ", entidade='" + entidade + '\'' +
            ", evento='" + evento + '\'' +
            '}';
    }
    
}
