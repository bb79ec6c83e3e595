/*
 * Maps one filter row of a worker notification, joined to its parent through the EMPRESA and
 * ID_NOTIFICACAO columns. The filter kind is stored as a number inside the embedded key and
 * exposed as a FiltroNotifcaTrabalhador value through getTipoFiltroEnum/setTipoFiltroEnum. A
 * transient novo flag lets callers mark rows that exist only in memory. Equality and hashing use
 * only the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

@Entity
@Table(name = "SIPWEB_NOTIFICA_TRAB_FILTRO")
@Audited
public class SipWebNotificaTrabalhadorFiltro implements Serializable {
    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected SipWebNotficaTrabalhadorFiltroPK sipWebNotificaTrabalhadorFiltroPK;

    /**
     * Both join columns are insertable=false and updatable=false, so this association never writes
     * EMPRESA or ID_NOTIFICACAO, and changing the parent object alone leaves the stored link
     * unchanged.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false, nullable = false),
            @JoinColumn(name = "ID_NOTIFICACAO", referencedColumnName = "ID", insertable = false, updatable = false, nullable = false)
    })
    private SipWebNotificaTrabalhador notificacaoTrabalhador;

    /**
     * Not persisted, so a reloaded row always starts with false.
     */
    @Transient
    private boolean novo;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (null == o || getClass() != o.getClass()) return false;
        SipWebNotificaTrabalhadorFiltro that = (SipWebNotificaTrabalhadorFiltro) o;
        return Objects.equals(sipWebNotificaTrabalhadorFiltroPK, that.sipWebNotificaTrabalhadorFiltroPK);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sipWebNotificaTrabalhadorFiltroPK);
    }

    public SipWebNotficaTrabalhadorFiltroPK getSipWebNotificaTrabalhadorFiltroPK() {
        return sipWebNotificaTrabalhadorFiltroPK;
    }

    /**
     * Gives null when the key or its tipo is missing; otherwise it passes tipo as an int to
     * FiltroNotifcaTrabalhador.getBy.
     */
    public FiltroNotifcaTrabalhador getTipoFiltroEnum() {
        return this.getSipWebNotificaTrabalhadorFiltroPK() != null
                && this.getSipWebNotificaTrabalhadorFiltroPK().getTipo() != null
                ? FiltroNotifcaTrabalhador.getBy(this.getSipWebNotificaTrabalhadorFiltroPK().getTipo().intValue())
                : null;
    }

    /**
     * Needs a key that is already set and a non-null argument; either null throws a
     * NullPointerException before anything is written.
     */
    public void setTipoFiltroEnum(FiltroNotifcaTrabalhador filtroEnum) {
        this.getSipWebNotificaTrabalhadorFiltroPK().setTipo(filtroEnum.getId());
    }

    public SipWebNotificaTrabalhador getNotificacaoTrabalhador() {
        return notificacaoTrabalhador;
    }

    public boolean isNovo() {
        return novo;
    }

    public void setSipWebNotificaTrabalhadorFiltroPK(SipWebNotficaTrabalhadorFiltroPK sipWebNotificaTrabalhadorFiltroPK) {
        this.sipWebNotificaTrabalhadorFiltroPK = sipWebNotificaTrabalhadorFiltroPK;
    }

    public void setNotificacaoTrabalhador(SipWebNotificaTrabalhador notificacaoTrabalhador) {
        this.notificacaoTrabalhador = notificacaoTrabalhador;
    }

    public void setNovo(boolean novo) {
        this.novo = novo;
    }

    /**
     * The parent is printed through its own toString, and SipWebNotificaTrabalhador has no
     * override, so this prints its default identity text instead of recursing back into the
     * filters.
     */
    @Override
    public String toString() {
        return "SipWebNotificaTrabalhadorFiltro("
                + "sipWebNotificaTrabalhadorFiltroPK=" + this.getSipWebNotificaTrabalhadorFiltroPK()
                + ", notificacaoTrabalhador=" + this.getNotificacaoTrabalhador()
                + ", novo=" + this.isNovo()
                + ")";
    }
}
