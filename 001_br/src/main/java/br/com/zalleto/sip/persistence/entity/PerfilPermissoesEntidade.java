/*
 * Entity row in PERMISSOES_PERFIL_EMPRESA linking a user profile to a company, keyed by an
 * embedded profile-plus-company id. The two many-to-one references read the key's columns without
 * writing them, so the key is what gets stored. The association setters copy each referenced
 * object's code into the key to keep both views in step. Set perfil and entidade through these
 * setters rather than editing the key alone, or the stored columns and the loaded references can
 * disagree.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERMISSOES_PERFIL_EMPRESA")
@Audited
public class PerfilPermissoesEntidade implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    private PerfilPermissaoEntidadePK perfilPermissaoEntidadePK;

    /**
     * Read-only view of the PERFIL key column: writes go through the embedded key, and this
     * reference only loads the profile whose CODIGO matches.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private PerfilUsuarios perfil;

    /**
     * Same arrangement for EMPRESA, which is the key's entidade column.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Entidade entidade;

    public PerfilPermissoesEntidade() {
    }

    public PerfilPermissaoEntidadePK getPerfilPermissaoEntidadePK() {
        // Creates the key on first use, so the association setters can always write into it and
        // this getter never returns null.
        if (this.perfilPermissaoEntidadePK == null) {
            this.perfilPermissaoEntidadePK = new PerfilPermissaoEntidadePK();
        }
        return perfilPermissaoEntidadePK;
    }

    public void setPerfilPermissaoEntidadePK(PerfilPermissaoEntidadePK id) {
        this.perfilPermissaoEntidadePK = id;
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    public void setPerfil(PerfilUsuarios perfil) {
        this.perfil = perfil;
        if (perfil != null) {
            getPerfilPermissaoEntidadePK().setPerfil(perfil.getCodigo());
        } else {
            // The key's perfil is a primitive int, so clearing the profile resets it to 0 instead
            // of null.
            getPerfilPermissaoEntidadePK().setPerfil(0);
        }
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
        if (entidade != null) {
            this.getPerfilPermissaoEntidadePK().setEntidade(entidade.getCodigo());
        } else {
            this.getPerfilPermissaoEntidadePK().setEntidade(null);
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash and equals include the loaded references as well as the key, so an instance with a
        // matching key but unset references is not equal to one with them set.
        result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
        result = prime * result + ((perfil == null) ? 0 : perfil.hashCode());
        result = prime * result + ((perfilPermissaoEntidadePK == null) ? 0 : perfilPermissaoEntidadePK.hashCode());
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
        // Exact class comparison: an instance of a subclass never equals an instance of this
        // class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PerfilPermissoesEntidade other = (PerfilPermissoesEntidade) obj;
        if (entidade == null) {
            if (other.entidade != null) {
                return false;
            }
        } else if (!entidade.equals(other.entidade)) {
            return false;
        }
        if (perfil == null) {
            if (other.perfil != null) {
                return false;
            }
        } else if (!perfil.equals(other.perfil)) {
            return false;
        }
        if (perfilPermissaoEntidadePK == null) {
            if (other.perfilPermissaoEntidadePK != null) {
                return false;
            }
        } else if (!perfilPermissaoEntidadePK.equals(other.perfilPermissaoEntidadePK)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PermissoesPerfilEmpresa [perfil=" + perfil + ", entidade=" + entidade + "]";
    }

}
