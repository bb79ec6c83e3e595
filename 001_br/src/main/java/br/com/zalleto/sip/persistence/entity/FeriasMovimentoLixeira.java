/*
 * Vacation movement sent to the recycle bin, keyed by the movement's own key (FeriasMovimentoPK).
 * The feriasMovimento link reads the same four columns.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "MOVTOFERIAS_LIXEIRA")
@Audited
public class FeriasMovimentoLixeira implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Unlike the other entities here, the key starts as null. It must be set through
     * setFeriasMovimentoPK before persisting, or equals and hashCode work on null.
     */
    @EmbeddedId
    private FeriasMovimentoPK feriasMovimentoPK;

    @OneToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        // All four join columns are read-only and are the key columns themselves. The link
        // resolves only to the movement whose key equals feriasMovimentoPK.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "FERIAS", referencedColumnName = "FERIAS", insertable = false, updatable = false),
        @JoinColumn(name = "ITEM", referencedColumnName = "ITEM", insertable = false, updatable = false)})
    private FeriasMovimento feriasMovimento;

    public FeriasMovimentoLixeira() {
    }

    public FeriasMovimentoPK getFeriasMovimentoPK() {
        return feriasMovimentoPK;
    }

    public void setFeriasMovimentoPK(FeriasMovimentoPK feriasMovimentoPK) {
        this.feriasMovimentoPK = feriasMovimentoPK;
    }

    public FeriasMovimento getFeriasMovimento() {
        return feriasMovimento;
    }

    /**
     * feriasMovimentoPK is not copied from the given movement. The stored row points at whatever
     * movement that key names, so the key must be set to match this object.
     */
    public void setFeriasMovimento(FeriasMovimento feriasMovimento) {
        this.feriasMovimento = feriasMovimento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FeriasMovimentoLixeira)) {
            return false;
        }
        // Two entries whose keys are both null compare equal and share a hash.
        return Objects.equals(feriasMovimentoPK, ((FeriasMovimentoLixeira) o).getFeriasMovimentoPK());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(feriasMovimentoPK);
    }

    @Override
    public String toString() {
        return "FeriasMovimentoLixeira[ feriasMovimentoPK=" + feriasMovimentoPK + " ]";
    }
}
