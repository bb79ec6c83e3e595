/*
 * Composite key for PA_UNIDADE, combining the EMPRESA column, kept in the field entidade, with the
 * UNIDADE column. PaUnidade embeds it and hands its hashCode, equals and toString to this class.
 * These methods therefore decide which unit objects count as the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PaUnidadePK implements Serializable {

    private static final long serialVersionUID = -3112255488176846041L;
    /**
     * entidade maps to EMPRESA; it is required and takes 1 to 3 characters, so "" and "1234" both
     * fail validation.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * UNIDADE allows 1 to 6 characters, one more than the 5 allowed for PaUnidade.paunidade.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "UNIDADE")
    private String unidade;

    public PaUnidadePK() {
    }

    public PaUnidadePK(String entidade, String unidade) {
        this.entidade = entidade;
        this.unidade = unidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getUnidade() {
        return unidade;
    }

    public void setUnidade(String unidade) {
        this.unidade = unidade;
    }

    @Override
    public int hashCode() {
        // Adds both string hashes with null as 0; entidade "1" (49) plus unidade "10" (1567) gives
        // 1616.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (unidade != null ? unidade.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaUnidadePK)) {
            return false;
        }
        PaUnidadePK other = (PaUnidadePK) object;
        // Parts are checked in order and the first mismatch returns false; null matches only null.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.unidade == null && other.unidade != null) || (this.unidade != null && !this.unidade.equals(other.unidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // e.g. PaUnidadePK{entidade='1', unidade='10'}; a null part prints as 'null'.
        final StringBuilder sb = new StringBuilder("PaUnidadePK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", unidade='").append(unidade).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
