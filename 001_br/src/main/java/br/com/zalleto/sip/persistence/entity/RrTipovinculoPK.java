/*
 * Embeddable three-part key for RR_TIPOVINCULO rows, holding a company code stored in the EMPRESA
 * column plus the vinculo and rrtipovinculo codes. Bean validation marks every part as required
 * and limits its length. equals and hashCode compare all three parts one by one, and the owning
 * RrTipovinculo builds its own identity on them.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class RrTipovinculoPK implements Serializable {

    private static final long serialVersionUID = -2004530539581260165L;

    /**
     * The Java field entidade maps to the EMPRESA column; validation requires 1 to 3 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Validation requires 1 to 2 characters.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "VINCULO")
    private String vinculo;
    /**
     * Validation requires 1 to 2 characters, the same limit as vinculo.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "RRTIPOVINCULO")
    private String rrtipovinculo;

    public RrTipovinculoPK() {
    }

    public RrTipovinculoPK(String entidade, String vinculo, String rrtipovinculo) {
        this.entidade = entidade;
        this.vinculo = vinculo;
        this.rrtipovinculo = rrtipovinculo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getVinculo() {
        return vinculo;
    }

    public void setVinculo(String vinculo) {
        this.vinculo = vinculo;
    }

    public String getRrtipovinculo() {
        return rrtipovinculo;
    }

    public void setRrtipovinculo(String rrtipovinculo) {
        this.rrtipovinculo = rrtipovinculo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The three part hashes are summed, wrapping silently on int overflow. The sum ignores
        // order, so keys ("1","01","02") and ("1","02","01") hash the same, and only equals tells
        // them apart.
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (vinculo != null ? vinculo.hashCode() : 0);
        hash += (rrtipovinculo != null ? rrtipovinculo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RrTipovinculoPK)) {
            return false;
        }
        RrTipovinculoPK other = (RrTipovinculoPK) object;
        // Each part is compared with String.equals, and a null part matches only a null part, so
        // keys are equal only when all three parts match this way.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.vinculo == null && other.vinculo != null) || (this.vinculo != null && !this.vinculo.equals(other.vinculo))) {
            return false;
        }
        if ((this.rrtipovinculo == null && other.rrtipovinculo != null) || (this.rrtipovinculo != null && !this.rrtipovinculo.equals(other.rrtipovinculo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Quotes each part, so a null part shows as 'null' and an empty one as ''.
        return "RrTipovinculoPK{" +
                "entidade='" + entidade + '\'' +
                ", vinculo='" + vinculo + '\'' +
                ", rrtipovinculo='" + rrtipovinculo + '\'' +
                '}';
    }
}
