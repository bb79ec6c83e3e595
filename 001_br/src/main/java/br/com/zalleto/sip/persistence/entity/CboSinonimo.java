/*
 * Maps one row of CBO_SINONIMO to a JPA entity keyed by the integer COD_INT_SIN. Each row carries
 * a two-character code, a name of up to 150 characters, a one-character flag and a lazy
 * many-to-one link to a CboOcupacao through COD_INT_OCUP. equals and hashCode use only the key, so
 * two instances with the same key are equal whatever their other fields hold. The key must
 * therefore be set before an instance goes into a hash-based collection.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CBO_SINONIMO")
@Audited
public class CboSinonimo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "COD_INT_SIN")
    private Integer codIntSin;
    @Size(max = 2)
    @Column(name = "COD_SIN")
    private String codSin;
    @Size(max = 150)
    @Column(name = "NOM_SIN")
    private String nomSin;
    @Size(max = 1)
    @Column(name = "FL_TEMPLATE")
    private String flTemplate;
    /**
     * Loaded lazily, so the CboOcupacao may be a proxy that is only filled in on first access, and
     * that access needs an open persistence context.
     */
    @JoinColumn(name = "COD_INT_OCUP", referencedColumnName = "COD_INT_OCUP")
    @ManyToOne(fetch = FetchType.LAZY)
    private CboOcupacao codIntOcup;

    public CboSinonimo() {
    }

    public CboSinonimo(Integer codIntSin) {
        this.codIntSin = codIntSin;
    }

    public Integer getCodIntSin() {
        return codIntSin;
    }

    public void setCodIntSin(Integer codIntSin) {
        this.codIntSin = codIntSin;
    }

    public String getCodSin() {
        return codSin;
    }

    public void setCodSin(String codSin) {
        this.codSin = codSin;
    }

    public String getNomSin() {
        return nomSin;
    }

    public void setNomSin(String nomSin) {
        this.nomSin = nomSin;
    }

    public String getFlTemplate() {
        return flTemplate;
    }

    public void setFlTemplate(String flTemplate) {
        this.flTemplate = flTemplate;
    }

    public CboOcupacao getCodIntOcup() {
        return codIntOcup;
    }

    public void setCodIntOcup(CboOcupacao codIntOcup) {
        this.codIntOcup = codIntOcup;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Only the key feeds the hash, and a null key yields 0, so every instance without a key
        // lands in the same bucket.
        hash += (codIntSin != null ? codIntSin.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboSinonimo)) {
            return false;
        }
        CboSinonimo other = (CboSinonimo) object;
        // Unequal when exactly one key is null or the keys differ; two null keys count as equal,
        // so any two instances without a key compare equal.
        if ((this.codIntSin == null && other.codIntSin != null) || (this.codIntSin != null && !this.codIntSin.equals(other.codIntSin))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboSinonimo[ codIntSin=" + codIntSin + " ]";
    }
    
}
