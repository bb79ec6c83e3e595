/*
 * Audited join entity that links a user profile to a panel notification in
 * PERMISSOES_PERFIL_NOTIFICACAO. Each row is identified by an embedded key. The two lazy
 * many-to-one relations read the PERFIL and NOTIFICACAO columns but are never written, so setting
 * perfil or notificacao alone does not change what is stored.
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
@Table(name = "PERMISSOES_PERFIL_NOTIFICACAO")
@Audited
public class PermissoesPerfilNotificacoes implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected PermissoesPerfilNotificacoesPK permissoesPerfilNotificacoesPK;
    /**
     * With insertable and updatable false, assigning a profile here never changes the stored
     * PERFIL value; the relation only reads it.
     */
    @JoinColumn(name = "PERFIL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PerfilUsuarios perfil;
    @JoinColumn(name = "NOTIFICACAO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PainelNotificacoes notificacao;

    public PermissoesPerfilNotificacoesPK getPermissoesPerfilNotificacoesPK() {
        // Creates the key on first access, so callers can fill its parts right after building the
        // entity without a null check; this getter never returns null.
        if(permissoesPerfilNotificacoesPK == null) {
            permissoesPerfilNotificacoesPK = new PermissoesPerfilNotificacoesPK();
        }
        return permissoesPerfilNotificacoesPK;
    }

    public void setPermissoesPerfilNotificacoesPK(PermissoesPerfilNotificacoesPK permissoesPerfilNotificacoesPK) {
        this.permissoesPerfilNotificacoesPK = permissoesPerfilNotificacoesPK;
    }

    public PerfilUsuarios getPerfil() {
        return perfil;
    }

    public void setPerfil(PerfilUsuarios perfil) {
        this.perfil = perfil;
    }

    public PainelNotificacoes getNotificacao() {
        return notificacao;
    }

    public void setNotificacao(PainelNotificacoes notificacao) {
        this.notificacao = notificacao;
    }
}
