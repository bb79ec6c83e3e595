/*
 * Benefit payment band of an afastamento code (CodigoAfastamento), keyed by entity, afastamento
 * code and item (FaixaPagamentoBeneficioPK). The afastamento link only reads the key columns.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "FAIXA_PAGTO_BENEFICIO")
@Audited
public class FaixaPagamentoBeneficio implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The key is created up front, so a new entity already has an empty key whose columns must be
     * filled before persisting.
     */
    @EmbeddedId
    private FaixaPagamentoBeneficioPK faixaPagamentoBeneficioPK = new FaixaPagamentoBeneficioPK();

    @JoinColumns({
        // Both join columns are read-only. The afastamento code is stored in REDUZIDO from the
        // embedded key, and the link matches it against CodigoAfastamento's CODIGO.
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REDUZIDO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CodigoAfastamento afastamento;

    public FaixaPagamentoBeneficioPK getFaixaPagamentoBeneficioPK() {
        return faixaPagamentoBeneficioPK;
    }

    /**
     * Equality and the hash follow the key object, so replacing it, or setting it to null, changes
     * how this entity compares and hashes.
     */
    public void setFaixaPagamentoBeneficioPK(FaixaPagamentoBeneficioPK faixaPagamentoBeneficioPK) {
        this.faixaPagamentoBeneficioPK = faixaPagamentoBeneficioPK;
    }

    public CodigoAfastamento getAfastamento() {
        return afastamento;
    }

    /**
     * Unlike EventoVinculo's setters, this one does not copy the afastamento key into
     * faixaPagamentoBeneficioPK. EMPRESA and REDUZIDO must be set on the key for the saved row to
     * point at this afastamento.
     */
    public void setAfastamento(CodigoAfastamento afastamento) {
        this.afastamento = afastamento;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FaixaPagamentoBeneficio)) {
            return false;
        }
        // Two entities with null keys compare equal, and so do two entities whose keys are equal
        // by value.
        return Objects.equals(faixaPagamentoBeneficioPK, ((FaixaPagamentoBeneficio) o).getFaixaPagamentoBeneficioPK());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(faixaPagamentoBeneficioPK);
    }

    @Override
    public String toString() {
        return "FaixaPagamentoBeneficio[ faixaPagamentoBeneficioPK=" + faixaPagamentoBeneficioPK + " ]";
    }
}
