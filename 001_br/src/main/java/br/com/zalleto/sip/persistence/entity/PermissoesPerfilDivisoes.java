/*
 * Links a user profile to a division of a company, keyed by an embedded PermissoesPerfilDivisoesPK
 * of profile, company and division. Both relations are lazy and read-only over the key columns, so
 * the stored values come from the key. setDivisao and setPerfil copy the related object's codes
 * into that key. The key getter creates the key on first use, so these setters also work on an
 * instance built with the no-arg constructor; equality and hashing delegate to the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERMISSOES_PERFIL_DIVISOES")
@Audited
public class PermissoesPerfilDivisoes implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Owns the written PERFIL, EMPRESA and DIVISAO values; the relations below only read them.
     */
    @EmbeddedId
    protected PermissoesPerfilDivisoesPK permissoesPerfilDivisoesPK;
    
    /**
     * EMPRESA feeds both the key's entidade and this join, so a division is matched by company
     * plus code.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        , @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Divisao divisao;
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PerfilUsuarios perfil;

    public PermissoesPerfilDivisoes() {
    }

    public PermissoesPerfilDivisoes(PermissoesPerfilDivisoesPK permissoesPerfilDivisoesPK) {
        this.permissoesPerfilDivisoesPK = permissoesPerfilDivisoesPK;
    }

    /**
     * Builds the key straight from raw codes; the divisao and perfil fields stay null until they
     * are set or loaded.
     */
    public PermissoesPerfilDivisoes(int perfil, String entidade, String divisao) {
        this.permissoesPerfilDivisoesPK = new PermissoesPerfilDivisoesPK(perfil, entidade, divisao);
    }

    public PermissoesPerfilDivisoesPK getPermissoesPerfilDivisoesPK() {
        // Creates an empty key when none exists, so callers and the setters never receive null. A
        // read can therefore change the entity's state.
        if (permissoesPerfilDivisoesPK == null) {
            permissoesPerfilDivisoesPK = new PermissoesPerfilDivisoesPK();
        }
        return permissoesPerfilDivisoesPK;
    }

    public void setPermissoesPerfilDivisoesPK(PermissoesPerfilDivisoesPK permissoesPerfilDivisoesPK) {
        this.permissoesPerfilDivisoesPK = permissoesPerfilDivisoesPK;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    /**
     * Stores the division and copies its company and code into the key. With null it clears those
     * two key parts and leaves perfil unchanged.
     */
    public void setDivisao(Divisao value) {
        this.divisao = value;
        if (value != null) {
            this.getPermissoesPerfilDivisoesPK().setEntidade(value.getDivisaoPK().getEntidade());
            this.getPermissoesPerfilDivisoesPK().setDivisao(value.getDivisaoPK().getCodigo());
        } else {
            this.getPermissoesPerfilDivisoesPK().setEntidade(null);
            this.getPermissoesPerfilDivisoesPK().setDivisao(null);
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Reads the field directly rather than through the getter, so hashing never creates a key;
        // a null key hashes to 0.
        hash += (permissoesPerfilDivisoesPK != null ? permissoesPerfilDivisoesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissoesPerfilDivisoes)) {
            return false;
        }
        PermissoesPerfilDivisoes other = (PermissoesPerfilDivisoes) object;
        // Two instances that both have a null key compare equal; otherwise the key's equals
        // decides.
        if ((this.permissoesPerfilDivisoesPK == null && other.permissoesPerfilDivisoesPK != null) || (this.permissoesPerfilDivisoesPK != null && !this.permissoesPerfilDivisoesPK.equals(other.permissoesPerfilDivisoesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PermissoesPerfilDivisoes[ permissoesPerfilDivisoesPK=" + permissoesPerfilDivisoesPK + " ]";
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    /**
     * Copies the profile's code into the key's perfil, or null when no profile is given; entidade
     * and divisao are left as they were.
     */
    public void setPerfil(PerfilUsuarios perfil) {
        this.perfil = perfil;
        if (perfil != null) {
            this.getPermissoesPerfilDivisoesPK().setPerfil(perfil.getCodigo());
        } else {
            this.getPermissoesPerfilDivisoesPK().setPerfil(null);
        }
    }

}
