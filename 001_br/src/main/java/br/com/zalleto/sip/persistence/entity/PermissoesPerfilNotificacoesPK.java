/*
 * Composite key of PermissoesPerfilNotificacoes: the profile code (PERFIL) and the panel
 * notification id (NOTIFICACAO). Equality and hashing use both values.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

/**
 * Both columns are part of the primary key. Equal keys mean the same profile has the same
 * notification.
 */
@Embeddable
public class PermissoesPerfilNotificacoesPK implements Serializable {

    private static final long serialVersionUID = 1L;
    @Basic(optional = false)
    @NotNull
    @Column(name = "PERFIL")
    private Integer perfil;
    @Basic(optional = false)
    @NotNull
    @Column(name = "NOTIFICACAO")
    private Integer notificacao;

    /**
     * JPA needs this no-argument constructor to build the key when loading rows.
     */
    public PermissoesPerfilNotificacoesPK() {
    }

    public PermissoesPerfilNotificacoesPK(Integer perfil, Integer notificacao) {
        this.perfil = perfil;
        this.notificacao = notificacao;
    }

    public Integer getPerfil() {
        return perfil;
    }

    public void setPerfil(Integer perfil) {
        this.perfil = perfil;
    }

    public Integer getNotificacao() {
        return notificacao;
    }

    public void setNotificacao(Integer notificacao) {
        this.notificacao = notificacao;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PermissoesPerfilNotificacoesPK that = (PermissoesPerfilNotificacoesPK) o;
        // The order of the values matters: the key (1, 5) differs from (5, 1), because profile is
        // compared only with profile and notification only with notification.
        return Objects.equals(perfil, that.perfil) && Objects.equals(notificacao, that.notificacao);
    }

    @Override
    public int hashCode() {
        // Objects.hash takes the same two values that equals compares, so equal keys always hash
        // alike.
        return Objects.hash(perfil, notificacao);
    }

    @Override
    public String toString() {
        return "PermissoesPerfilNotificacoesPK{" + "perfil=" + perfil + ", notificacao=" + notificacao + '}';
    }
}
