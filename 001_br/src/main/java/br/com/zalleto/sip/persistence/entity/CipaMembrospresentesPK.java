/*
 * Holds the four-part composite key of entidade, eleicao, idDocumento and registro, which JPA
 * embeds in an owning entity and maps to the columns EMPRESA, ELEICAO, ID_DOCUMENTO and REGISTRO.
 * Instances come either from the no-argument constructor followed by setters, as JPA requires, or
 * from the four-argument constructor. equals and hashCode both use all four fields, so keys with
 * equal values identify the same row in sets, maps and the persistence context.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class CipaMembrospresentesPK implements Serializable {

    private static final long serialVersionUID = -6934166906014634278L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ELEICAO")
    private int eleicao;

    @Basic(optional = false)
    @NotNull
    @Column(name = "ID_DOCUMENTO")
    private int idDocumento;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;

    public CipaMembrospresentesPK() {
    }

    public CipaMembrospresentesPK(final String entidade, final int eleicao, final int idDocumento, final String registro) {
        this.entidade = entidade;
        this.eleicao = eleicao;
        this.idDocumento = idDocumento;
        this.registro = registro;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(final String entidade) {
        this.entidade = entidade;
    }

    public int getEleicao() {
        return eleicao;
    }

    public void setEleicao(final int eleicao) {
        this.eleicao = eleicao;
    }

    public int getIdDocumento() {
        return idDocumento;
    }

    public void setIdDocumento(final int idDocumento) {
        this.idDocumento = idDocumento;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(final String registro) {
        this.registro = registro;
    }

    @Override
    public int hashCode() {
        // Sums the four parts, treating a null string as 0. For example, key ("A", 2, 5, null)
        // gives 65 + 2 + 5 + 0 = 72, and swapping eleicao and idDocumento gives the same hash,
        // which is allowed because equals still tells them apart. Overflow wraps silently but
        // stays consistent.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += eleicao;
        hash += idDocumento;
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(object instanceof CipaMembrospresentesPK)) {
            return false;
        }
        final CipaMembrospresentesPK other = (CipaMembrospresentesPK) object;
        // This is a null-safe string comparison: two null values count as equal, while null
        // against a non-null value does not.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if (this.eleicao != other.eleicao) {
            return false;
        }
        if (this.idDocumento != other.idDocumento) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CipaMembrospresentesPK{" +
                "entidade='" + entidade + '\'' +
                ", eleicao=" + eleicao +
                ", idDocumento=" + idDocumento +
                ", registro='" + registro + '\'' +
                '}';
    }
}
