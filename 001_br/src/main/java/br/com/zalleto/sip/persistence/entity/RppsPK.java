/*
 * Composite key embedded in an entity's id, built from the EMPRESA, REGISTRO and REFERENCIA
 * columns. It holds only values, and equals and hashCode compare all three parts, so the
 * persistence provider and hashed collections treat two keys with the same values as the same row.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class RppsPK implements Serializable {

    private static final long serialVersionUID = -1751902703256204058L;

    @Basic(optional = false)
    @NotNull()
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull()
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull()
    @Column(name = "REFERENCIA")
    private int referencia;

    public RppsPK() {
    }

    /**
     * Stores the values as given. The size and not-null limits above are checked only when Bean
     * Validation runs, not here.
     */
    public RppsPK(String entidade, String registro, int referencia) {
        this.entidade = entidade;
        this.registro = registro;
        this.referencia = referencia;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getRegistro() {
        return registro;
    }

    public void setRegistro(String registro) {
        this.registro = registro;
    }

    public int getReferencia() {
        return referencia;
    }

    public void setReferencia(int referencia) {
        this.referencia = referencia;
    }

    @Override
    public int hashCode() {
        // Adds the part hashes together, and int overflow wraps around. For example, entidade "1"
        // (hash 49), registro "2" (hash 50) and referencia 3 give 102. A null string adds 0.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += referencia;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RppsPK)) {
            return false;
        }
        RppsPK other = (RppsPK) object;
        // A null part matches only another null part. Otherwise String.equals decides, so the
        // comparison is exact, including letter case and any padding spaces.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if (this.referencia != other.referencia) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "RppsPK{" + "entidade='" + entidade + '\'' + ", registro='" + registro + '\'' + ", referencia=" + referencia + '}';
    }

}
