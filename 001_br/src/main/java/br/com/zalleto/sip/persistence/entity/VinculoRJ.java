/*
 * Maps one row of SIPRJ_VINCULO, keyed by the shared VinculoPK, holding a regime code that the
 * accessors convert to and from TipoRegimeTCERJ. It also carries a lazy one-to-one link to Vinculo
 * over the same EMPRESA and VINCULO columns. The link is read-only, so the key fields alone decide
 * what gets written. setVinculo copies the linked Vinculo's key into this key to keep the two
 * aligned.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.api.VinculoRegional;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.AttributeOverride;
import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPRJ_VINCULO")
@Audited
public class VinculoRJ implements Serializable, VinculoRegional {

    private static final long serialVersionUID = 1L;

    @AttributeOverride(name = "codigo", column = @Column(name = "VINCULO"))
    @EmbeddedId
    protected VinculoPK pk;

    /**
     * Marked non-optional in the mapping; the getter and setter still go through TipoRegimeTCERJ
     * codes.
     */
    @Basic(optional = false)
    @Column(name = "REGIME")
    private String regime;

    /**
     * These join columns are the key's own columns. With insertable and updatable false, the key
     * owns the writes and the relation only reads.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", nullable = false, insertable = false, updatable = false),
            @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", nullable = false, insertable = false, updatable = false)})
    @OneToOne(fetch = FetchType.LAZY)
    private Vinculo vinculo;

    public VinculoRJ() {
    }

    public VinculoRJ(VinculoPK pk) {
        this.pk = pk;
    }

    /**
     * The second argument is stored as the raw regime code with no check that TipoRegimeTCERJ
     * knows it.
     */
    public VinculoRJ(VinculoPK pk, String tipoTrabalhador) {
        this.pk = pk;
        this.regime = tipoTrabalhador;
    }

    public TipoRegimeTCERJ getRegime() {
        return TipoRegimeTCERJ.get(this.regime);
    }

    public void setRegime(TipoRegimeTCERJ regimeTCERJ) {
        if (regimeTCERJ != null) {
            this.regime = regimeTCERJ.getCodigo();
        } else {
            this.regime = null;
        }
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (pk != null ? pk.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof VinculoRJ)) {
            return false;
        }
        VinculoRJ other = (VinculoRJ) object;
        return !((this.pk == null && other.pk != null) || (this.pk != null && !this.pk.equals(other.pk)));
    }

    @Override
    public String toString() {
        return "entity.VinculoRJ[ pk=" + pk + " ]";
    }

    @Override
    public VinculoPK getPk() {
        return pk;
    }

    @Override
    public void setPk(VinculoPK pk) {
        this.pk = pk;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Requires a non-null getVinculoPK() on any non-null argument. The existing key object is
     * changed in place, not replaced, so any other holder of that same VinculoPK sees the new
     * values. A null argument blanks both key parts but keeps the key object.
     */
    public void setVinculo(Vinculo vinculo) {
        if (this.pk == null) {
            this.pk = new VinculoPK();
        }

        if (vinculo != null) {
            this.pk.setEntidade(vinculo.getVinculoPK().getEntidade());
            this.pk.setCodigo(vinculo.getVinculoPK().getCodigo());
        } else {
            this.pk.setEntidade(null);
            this.pk.setCodigo(null);
        }

        // Assigned only after the key is synced, so the relation and key never point at different
        // rows once this returns.
        this.vinculo = vinculo;
    }
}
