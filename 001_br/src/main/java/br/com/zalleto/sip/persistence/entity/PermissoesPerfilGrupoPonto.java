/*
 * Grants a user profile access to a time-clock group (GrupoPonto) of a company, keyed by an
 * embedded PermissoesPerfilGrupoPontoPK of profile, company and group. Both relations are lazy and
 * read-only over the key columns, so the stored values come from the key.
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

/**
 * Equality and hashing go through the embedded key alone. Two permissions match when their
 * profile, company and group key values match, whatever grupoPonto and perfil hold.
 */
@Entity
@Table(name = "PERMISSOES_PERFIL_GRUPO_PONTO")
@Audited
public class PermissoesPerfilGrupoPonto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three key columns live in this embedded key. The relations below only read them, so
     * filling this key decides what is stored.
     */
    @EmbeddedId
    protected PermissoesPerfilGrupoPontoPK permissoesPerfilGrupoPontoPK;

    /**
     * The group is matched on company plus group code. optional=false declares that a matching
     * GrupoPonto row is expected to exist.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "GRUPO_PONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private GrupoPonto grupoPonto;

    /**
     * Resolves PERFIL from the key against PerfilUsuarios.CODIGO.
     */
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PerfilUsuarios perfil;

    public PermissoesPerfilGrupoPonto() {
    }

    public PermissoesPerfilGrupoPonto(PermissoesPerfilGrupoPontoPK permissoesPerfilGrupoPontoPK) {
        this.permissoesPerfilGrupoPontoPK = permissoesPerfilGrupoPontoPK;
    }

    /**
     * Creates an empty key on first call, so callers can fill key fields through the getter
     * without a null check. A side effect is that hashCode and equals then see a non-null key,
     * where they saw null before the call.
     */
    public PermissoesPerfilGrupoPontoPK getPermissoesPerfilGrupoPontoPK() {
        if (permissoesPerfilGrupoPontoPK == null) {
            permissoesPerfilGrupoPontoPK = new PermissoesPerfilGrupoPontoPK();
        }
        return permissoesPerfilGrupoPontoPK;
    }

    public void setPermissoesPerfilGrupoPontoPK(PermissoesPerfilGrupoPontoPK permissoesPerfilGrupoPontoPK) {
        this.permissoesPerfilGrupoPontoPK = permissoesPerfilGrupoPontoPK;
    }

    public GrupoPonto getGrupoPonto() {
        return grupoPonto;
    }

    /**
     * Sets the in-memory reference only. The stored EMPRESA and GRUPO_PONTO come from the key.
     */
    public void setGrupoPonto(GrupoPonto grupoPonto) {
        this.grupoPonto = grupoPonto;
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    public void setPerfil(PerfilUsuarios perfil) {
        this.perfil = perfil;
    }

    /**
     * A missing key hashes to 0, matching equals, which treats two null keys as equal.
     */
    @Override
    public int hashCode() {
        return permissoesPerfilGrupoPontoPK != null ? permissoesPerfilGrupoPontoPK.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // instanceof lets subclasses of this entity compare equal, and it returns false for null.
        if (!(object instanceof PermissoesPerfilGrupoPonto)) {
            return false;
        }
        PermissoesPerfilGrupoPonto other = (PermissoesPerfilGrupoPonto) object;
        // A null key on this side equals only another null key. Otherwise the decision is
        // delegated to the key's own equals.
        if ((this.permissoesPerfilGrupoPontoPK == null && other.permissoesPerfilGrupoPontoPK != null) || (this.permissoesPerfilGrupoPontoPK != null && !this.permissoesPerfilGrupoPontoPK.equals(other.permissoesPerfilGrupoPontoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PermissoesPerfilGrupoPonto[ permissoesPerfilGrupoPontoPK=" + permissoesPerfilGrupoPontoPK + " ]";
    }
}
