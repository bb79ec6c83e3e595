/*
 * Holds the composite primary key of PA_CARGOTRAB, the EMPRESA, CARGO and PACARGO strings, which
 * PaCargotrab embeds through its @EmbeddedId field. JPA compares and caches entities by this key,
 * which is why the class is Serializable and overrides equals and hashCode over all three columns
 * together. Bean Validation bounds each part: it must be non-null and one to three, four or two
 * characters long, so an empty string fails the minimum.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Entidade modelada de acordo com a tabela "PA_CARGOTRAB".
 * Chave primária.
 *
 */
@Embeddable
public class PaCargotrabPK implements Serializable {

    /**
     * Changing this value makes previously serialized key instances fail to deserialize.
     */
    private static final long serialVersionUID = -730258911317663616L;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "CARGO")
    private String cargo;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "PACARGO")
    private String pacargo;

    /**
     * Used by the persistence provider, which fills the three fields from the row afterwards;
     * until then every field is null.
     */
    public PaCargotrabPK() {
    }

    public PaCargotrabPK(String entidade, String cargo, String pacargo) {
        this.entidade = entidade;
        this.cargo = cargo;
        this.pacargo = pacargo;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getPacargo() {
        return pacargo;
    }

    public void setPacargo(String pacargo) {
        this.pacargo = pacargo;
    }

    @Override
    public int hashCode() {
        // Sums the three string hashes, with null counted as 0, and int addition wraps silently on
        // overflow. For example, entidade "A" (65) plus cargo "B" (66) gives the same total as
        // entidade "B" plus cargo "A", so swapped values share a hash while equals still tells
        // them apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cargo != null ? cargo.hashCode() : 0);
        hash += (pacargo != null ? pacargo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaCargotrabPK)) {
            return false;
        }
        PaCargotrabPK other = (PaCargotrabPK) object;
        // A field pair matches only when both are null or both hold equal strings; the first
        // mismatch returns false before the later fields are checked.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.cargo == null && other.cargo != null) || (this.cargo != null && !this.cargo.equals(other.cargo))) {
            return false;
        }
        if ((this.pacargo == null && other.pacargo != null) || (this.pacargo != null && !this.pacargo.equals(other.pacargo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "PaCargotrabPK{" +
                "entidade='" + entidade + '\'' +
                ", cargo='" + cargo + '\'' +
                ", pacargo='" + pacargo + '\'' +
                '}';
    }
    
}
