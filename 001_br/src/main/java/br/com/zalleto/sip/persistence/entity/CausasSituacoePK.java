/*
 * Serves as the composite key of CausaSituacao, pairing a one-character situacao with a
 * two-character causa code; equals and hashCode combine both parts.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class CausasSituacoePK implements Serializable {

    private static final long serialVersionUID = 1L;

    @Column(insertable = false, updatable = false, nullable = false, length = 1)
    private String situacao;

    @Column(insertable = false, updatable = false, nullable = false, length = 2)
    private String causa;

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public String getCausa() {
        return causa;
    }

    public void setCausa(String causa) {
        this.causa = causa;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CausasSituacoePK)) {
            return false;
        } else {
            final CausasSituacoePK castOther = (CausasSituacoePK) other;

            // Both parts must be set: the fields are dereferenced directly, so comparing a key
            // that has a null part throws NullPointerException.
            return (this.situacao.equals(castOther.situacao)) && (this.causa.equals(castOther.causa));
        }
    }

    @Override
    public int hashCode() {
        int hash = 17;
        // Uses the 17/31 combination; situacao "A" with causa "01" gives (17*31+65)*31 + 1537 =
        // 18352 + 1537 = 19889.
        hash = hash * 31 + this.situacao.hashCode();
        hash = hash * 31 + this.causa.hashCode();
        return hash;
    }

    
    @Override
    public String toString() {
        return "CausasSituacoePK{" + "situacao='" + this.situacao + '\'' + ", causa='" + this.causa + '\'' + '}';
    }
}
