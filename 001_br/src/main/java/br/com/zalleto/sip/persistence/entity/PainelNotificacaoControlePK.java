/*
 * Composite key of notification id and user id, embedded in PainelNotificacaoControle. Value
 * equality over both fields lets JPA and hash-based collections treat two instances with the same
 * pair as one row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class PainelNotificacaoControlePK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Validation requires both columns, but the no-arg constructor leaves them null until they are
     * set.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "NOTIFICACAO_ID")
    private Integer notificacaoId;

    @Basic(optional = false)
    @NotNull
    @Column(name = "USUARIO_ID")
    private Integer usuarioId;

    public PainelNotificacaoControlePK() {
    }

    public PainelNotificacaoControlePK(Integer notificacaoId, Integer usuarioId) {
        this.notificacaoId = notificacaoId;
        this.usuarioId = usuarioId;
    }

    public Integer getNotificacaoId() {
        return notificacaoId;
    }

    public void setNotificacaoId(Integer notificacaoId) {
        this.notificacaoId = notificacaoId;
    }

    public Integer getUsuarioId() {
        return usuarioId;
    }

    public void setUsuarioId(Integer usuarioId) {
        this.usuarioId = usuarioId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This uses a getClass comparison, as the owning entity does.
        if (o == null || getClass() != o.getClass()) return false;

        PainelNotificacaoControlePK that = (PainelNotificacaoControlePK) o;

        // The check is null-aware, so fields match when both are null or both are equal.
        if (notificacaoId != null ? !notificacaoId.equals(that.notificacaoId) : that.notificacaoId != null)
            return false;
        return usuarioId != null ? usuarioId.equals(that.usuarioId) : that.usuarioId == null;

    }

    @Override
    public int hashCode() {
        // The fields are combined with a 31 multiplier, so order matters. notificacaoId 2 and
        // usuarioId 5 give 2 * 31 + 5 = 67, while (5, 2) gives 157. A null field contributes 0, so
        // (null, 5) hashes to 5.
        int result = notificacaoId != null ? notificacaoId.hashCode() : 0;
        result = 31 * result + (usuarioId != null ? usuarioId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PainelNotificacaoControlePK{" +
                "notificacaoId=" + notificacaoId +
                ", usuarioId=" + usuarioId +
                '}';
    }
}
