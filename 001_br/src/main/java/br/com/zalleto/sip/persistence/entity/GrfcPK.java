/*
 * Composite key of the GRFC table, made of company code, worker registration and an integer
 * reference period. It is embedded into Grfc and compared field by field, with null-tolerant
 * checks on the two strings. Bean validation bounds the string lengths when it runs.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class GrfcPK implements Serializable {

    private static final long serialVersionUID = -6428005852627191027L;
    /**
     * Company code must be 1 to 3 characters and not null when validated.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Registration must be 1 to 6 characters and not null when validated.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    /**
     * As a primitive int this value can never be null, so NotNull always holds; a key built with
     * the no-argument constructor has reference 0.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private int referencia;

    public GrfcPK() {
    }

    public GrfcPK(String entidade, String registro, int referencia) {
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
        // Adds the string hashes and the reference together, so swapping the company and
        // registration values gives the same hash; equals still tells those keys apart.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += referencia;
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof GrfcPK)) {
            return false;
        }
        GrfcPK other = (GrfcPK) object;
        // Each string is matched with null on both sides counting as equal, so a key whose strings
        // are both null equals another such key with the same reference.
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
        return "GrfcPK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", referencia=" + referencia +
                '}';
    }

}
