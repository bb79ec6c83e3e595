/*
 * Embeddable composite key made of EMPRESA (entidade, 1 to 3 characters) and DEPDESPESA
 * (depdespesa, 1 to 6 characters), both required. Value-based equals and hashCode let JPA and
 * hashed collections treat two instances with the same parts as the same key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SiprjUnidadePK implements Serializable {

    private static final long serialVersionUID = -4921943284240737918L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    /**
     * Must be non-null and 1 to 6 characters long; longer or empty values fail Bean Validation.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "DEPDESPESA")
    private String depdespesa;

    /**
     * JPA needs this constructor to build the embeddable reflectively; it leaves both parts null.
     */
    public SiprjUnidadePK() {
    }

    public SiprjUnidadePK(String entidade, String depdespesa) {
        this.entidade = entidade;
        this.depdespesa = depdespesa;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getDepdespesa() {
        return depdespesa;
    }

    public void setDepdespesa(String depdespesa) {
        this.depdespesa = depdespesa;
    }

    @Override
    public int hashCode() {
        // Sums the part hashes, so a null part adds 0 and swapping the values keeps the sum. For
        // entidade "1" (49) and depdespesa "2" (50) the hash is 99 either way.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (depdespesa != null ? depdespesa.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjUnidadePK)) {
            return false;
        }
        SiprjUnidadePK other = (SiprjUnidadePK) object;
        // Each part is compared null-safely, so two null parts count as a match.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.depdespesa == null && other.depdespesa != null) || (this.depdespesa != null && !this.depdespesa.equals(other.depdespesa))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "SiprjUnidadePK{" + "entidade='" + entidade + '\'' + ", depdespesa='" + depdespesa + '\'' + '}';
    }

}
