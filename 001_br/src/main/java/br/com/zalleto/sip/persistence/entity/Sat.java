/*
 * Maps one row of the SAT table, identified by the pair of codes in the embedded SatPK, with a
 * situation text, a percentage and a lazily loaded link to its Fpas row. The Fpas link reads the
 * CODFPAS key column without writing it, so the key decides what is stored. Identity, hashing and
 * text form all come from the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SAT")
@Audited
public class Sat implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Filters on the sat code only, so the same sat code under several Fpas codes yields several
     * results; JOIN FETCH loads fpas in the same query, so no later lazy load is needed.
     */
    public static final String FIND_BY_CODIGO = "SELECT s FROM Sat s JOIN FETCH s.fpas WHERE s.satPK.satCodigo = :satCodigo";

    @EmbeddedId
    protected SatPK satPK;

    @Size(max = 240)
    @Column(name = "SITUACAO")
    private String situacao;

    @Column(name = "PORC")
    private Double porcentagem;

    /**
     * The column is neither inserted nor updated through this field, so setFpas does not change
     * the stored CODFPAS; that comes from satPK.fpasCodigo, and the two must be kept in step.
     */
    @JoinColumn(name = "CODFPAS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Fpas fpas;

    public Sat() {
    }

    public Sat(SatPK satPK) {
        this.satPK = satPK;
    }

    /**
     * Arguments go in key order, Fpas code first, then sat code.
     */
    public Sat(String codfpas, String codsat) {
        this.satPK = new SatPK(codfpas, codsat);
    }

    public SatPK getSatPK() {
        return satPK;
    }

    public void setSatPK(SatPK satPK) {
        this.satPK = satPK;
    }

    public String getSituacao() {
        return situacao;
    }

    public void setSituacao(String situacao) {
        this.situacao = situacao;
    }

    public Double getPorcentagem() {
        return porcentagem;
    }

    public void setPorcentagem(Double porc) {
        this.porcentagem = porc;
    }

    public Fpas getFpas() {
        return fpas;
    }

    public void setFpas(Fpas fpas) {
        this.fpas = fpas;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (this.satPK != null ? this.satPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sat)) {
            return false;
        }
        Sat other = (Sat) object;
        if ((this.satPK == null && other.satPK != null) || (this.satPK != null && !this.satPK.equals(other.satPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sat[ satPK=" + satPK + " ]";
    }

}
