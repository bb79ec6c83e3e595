/*
 * Grants a user profile an event of a company, keyed by an embedded PermissoesPerfilEventoPK of
 * profile, company and event. The event and profile relations are lazy and read-only over the key
 * columns; setEvento and setPerfil copy their codes into the key, which its getter creates on
 * first use. Three JPQL strings serve lookups: events by name or by code that any of a set of
 * profiles may use in one company, and the raw keys for a company and a profile list. Equality and
 * hashing rest on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "PERMISSOES_PERFIL_EVENTOS")
@Audited
public class PermissoesPerfilEvento implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * DISTINCT returns each Evento once even when several of the given profiles grant it. :nome
     * goes to LIKE unchanged, so any wildcards must be in the bound value, and :perfisId takes a
     * collection.
     */
    public static final String FIND_BY_EVENTO_NOME = "SELECT DISTINCT ev FROM PermissoesPerfilEvento pp "
            + "JOIN pp.evento ev "
            + "WHERE pp.permissoesPerfilEventoPK.entidade = :entidadeCodigo "
            + "AND pp.permissoesPerfilEventoPK.perfil IN (:perfisId) "
            + "AND (pp.evento.nome LIKE :nome) "
            + "ORDER BY pp.evento.nome";
    
    /**
     * Applies the same company and profile filter, but requires an exact event code instead of a
     * name pattern.
     */
    public static final String FIND_BY_EVENTO_CODIGO = "SELECT DISTINCT ev FROM PermissoesPerfilEvento pp "
            + "JOIN pp.evento ev "
            + "WHERE pp.permissoesPerfilEventoPK.entidade = :entidadeCodigo "
            + "AND pp.permissoesPerfilEventoPK.perfil IN (:perfisId) "
            + "AND (pp.permissoesPerfilEventoPK.evento = :codigo) "
            + "ORDER BY pp.permissoesPerfilEventoPK.evento ";
    
    /**
     * Returns key objects rather than entities, so no relation gets loaded. The parameters here
     * are named :entidade and :perfilList, unlike those of the two queries above.
     */
    public static final String FIND_PK_BY_ENTIDADE_PERFILLIST = 
            " SELECT pfe.permissoesPerfilEventoPK "
            + " FROM PermissoesPerfilEvento pfe "
            + " WHERE pfe.permissoesPerfilEventoPK.entidade = :entidade "
            + " AND pfe.permissoesPerfilEventoPK.perfil IN :perfilList ";
    
    /**
     * Holds the written PERFIL, EMPRESA and EVENTO values; the relations below only read them.
     */
    @EmbeddedId
    protected PermissoesPerfilEventoPK permissoesPerfilEventoPK;
    
    /**
     * EMPRESA is shared by the key and this join, so an event is matched by company plus code.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        , @JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Evento evento;
    /**
     * The join is read-only and cascades nothing, so entity operations on this row, remove
     * included, leave the shared PerfilUsuarios it points to untouched.
     */
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PerfilUsuarios perfil;

    public PermissoesPerfilEvento() {
    }

    public PermissoesPerfilEvento(PermissoesPerfilEventoPK permissoesPerfilEventoPK) {
        this.permissoesPerfilEventoPK = permissoesPerfilEventoPK;
    }

    public PermissoesPerfilEvento(int perfil, String entidade, String evento) {
        // The int profile is boxed into the key; the relation fields stay null until they are set
        // or loaded.
        this.permissoesPerfilEventoPK = new PermissoesPerfilEventoPK(perfil, entidade, evento);
    }

    public PermissoesPerfilEventoPK getPermissoesPerfilEventoPK() {
        // Creates an empty key when none exists, so the setters can always write into it; a read
        // can therefore change the entity's state.
        if (permissoesPerfilEventoPK == null) {
            permissoesPerfilEventoPK = new PermissoesPerfilEventoPK();
        }
        return permissoesPerfilEventoPK;
    }

    public void setPermissoesPerfilEventoPK(PermissoesPerfilEventoPK permissoesPerfilEventoPK) {
        this.permissoesPerfilEventoPK = permissoesPerfilEventoPK;
    }

    public Evento getEvento() {
        return evento;
    }

    /**
     * Stores the event and copies its company and code from getEventoPK() into the key. With null
     * it clears those two parts and leaves perfil unchanged.
     */
    public void setEvento(Evento evento) {
        this.evento = evento;
        if (evento != null) {
            this.getPermissoesPerfilEventoPK().setEntidade(evento.getEventoPK().getEntidade());
            this.getPermissoesPerfilEventoPK().setEvento(evento.getEventoPK().getCodigo());
        } else {
            this.getPermissoesPerfilEventoPK().setEntidade(null);
            this.getPermissoesPerfilEventoPK().setEvento(null);
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Reads the field directly, so hashing never creates a key; a null key hashes to 0.
        hash += (permissoesPerfilEventoPK != null ? permissoesPerfilEventoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof PermissoesPerfilEvento)) {
            return false;
        }
        PermissoesPerfilEvento other = (PermissoesPerfilEvento) object;
        // Two instances whose keys are both null compare equal; otherwise the key's equals
        // decides.
        if ((this.permissoesPerfilEventoPK == null && other.permissoesPerfilEventoPK != null) || (this.permissoesPerfilEventoPK != null && !this.permissoesPerfilEventoPK.equals(other.permissoesPerfilEventoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PermissoesPerfilEventos[ permissoesPerfilEventoPK=" + permissoesPerfilEventoPK + " ]";
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    /**
     * Copies the profile's code into the key's perfil, or null when no profile is given.
     */
    public void setPerfil(PerfilUsuarios perfil) {
        this.perfil = perfil;
        if (perfil != null) {
            this.getPermissoesPerfilEventoPK().setPerfil(perfil.getCodigo());
        } else {
            this.getPermissoesPerfilEventoPK().setPerfil(null);
        }
    }

}
