/*
 * Embeddable composite key for Provisao, made of the EMPRESA, REGISTRO and REFERENCIA columns,
 * with value-based equals and hashCode so rows and cached instances can be matched by key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ProvisaoPK implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field is named entidade but is mapped to EMPRESA; its setter is setEmpresa, while its
     * getter is getEntidade.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    @Basic(optional = false)
    @NotNull
    @Column(name = "REFERENCIA")
    private int referencia;

    public String getEntidade() {
        return entidade;
    }

    public void setEmpresa(String entidade) {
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
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProvisaoPK)) {
            return false;
        }
        ProvisaoPK castOther = (ProvisaoPK) other;
        return this.entidade.equals(castOther.entidade)
                && this.registro.equals(castOther.registro)
                && this.referencia == castOther.referencia;
    }

    @Override
    public int hashCode() {
        // Example: entidade "1" (hash 49), registro "2" (hash 50) and referencia 3 give
        // ((17*31+49)*31+50)*31+3 = 555089.
        final int prime = 31;
        int hash = 17;
        hash = hash * prime + this.entidade.hashCode();
        hash = hash * prime + this.registro.hashCode();
        hash = hash * prime + this.referencia;

        return hash;
    }

    @Override
    public String toString() {
        return "ProvisaoPK [entidade=" + entidade + ", registro=" + registro
                + ", referencia=" + referencia + "]";
    }

}
