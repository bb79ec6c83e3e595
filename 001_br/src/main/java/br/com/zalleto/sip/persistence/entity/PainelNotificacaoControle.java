/*
 * Records one timestamp per notification and user pair in PAINEL_NOTIFICACOES_CONTROLE. The pair
 * lives in the embedded PainelNotificacaoControlePK and is the whole identity of the row.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "PAINEL_NOTIFICACOES_CONTROLE")
@Audited
public class PainelNotificacaoControle implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is an embedded composite key whose two columns are both required. Identity comparisons
     * delegate to its equals and hashCode.
     */
    @EmbeddedId
    protected PainelNotificacaoControlePK painelNotificacaoControlePK;

    /**
     * This is a required full date and time. Neither constructor fills it, so it must be set
     * before persisting.
     */
    @NotNull
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "TIME_STAMP")
    private Date timeStamp;

    public PainelNotificacaoControle() {
    } 
    public PainelNotificacaoControle(PainelNotificacaoControlePK painelNotificacaoControlePK) {
        this.painelNotificacaoControlePK = painelNotificacaoControlePK;
    }

    public PainelNotificacaoControlePK getPainelNotificacaoControlePK() {
        return painelNotificacaoControlePK;
    }

    public void setPainelNotificacaoControlePK(PainelNotificacaoControlePK painelNotificacaoControlePK) {
        this.painelNotificacaoControlePK = painelNotificacaoControlePK;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // This is an exact class comparison, so an instance of a subclass never equals one of this
        // class, even with the same key.
        if (o == null || getClass() != o.getClass()) return false;

        PainelNotificacaoControle that = (PainelNotificacaoControle) o;

        // Two rows with null keys count as equal, and hashCode returns 0 for both, which keeps the
        // two methods consistent.
        return painelNotificacaoControlePK != null ? painelNotificacaoControlePK.equals(that.painelNotificacaoControlePK) : that.painelNotificacaoControlePK == null;
    }

    @Override
    public int hashCode() {
        return painelNotificacaoControlePK != null ? painelNotificacaoControlePK.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The output shows only the key and omits timeStamp.
        return "PainelNotificacaoControle{" +
                "painelNotificacaoControlePK=" + painelNotificacaoControlePK +
                '}';
    }
}
