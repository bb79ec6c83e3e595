/*
 * Embeddable composite key of VTTRABALHADOR, made of the entity code, the worker registration and
 * the transport line code. Bean validation bounds the codes to lengths 1–3 and 1–6 and forbids
 * nulls. The no-arg constructor and the setters still accept nulls until validation runs. equals
 * and hashCode cover all three fields, and toString is what the owning entity prints.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class TrabalhadorValeTransportePK implements Serializable {

    private static final long serialVersionUID = 9015701620803685051L;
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
    @Column(name = "VTLINHA")
    private Integer valeTransporteLinhaCodigo;

    public TrabalhadorValeTransportePK() {
    }

    /**
     * The line code arrives as a primitive int, so this constructor never leaves it null.
     */
    public TrabalhadorValeTransportePK(String entidade, String registro, int vtlinha) {
        this.entidade = entidade;
        this.registro = registro;
        this.valeTransporteLinhaCodigo = vtlinha;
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

    public Integer getValeTransporteLinhaCodigo() {
        return valeTransporteLinhaCodigo;
    }

    public void setValeTransporteLinhaCodigo(Integer vtlinha) {
        this.valeTransporteLinhaCodigo = vtlinha;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        hash += (valeTransporteLinhaCodigo != null ? valeTransporteLinhaCodigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof TrabalhadorValeTransportePK)) {
            return false;
        }
        TrabalhadorValeTransportePK other = (TrabalhadorValeTransportePK) object;
        // A null entidade or registro matches only another null; the line code uses
        // Objects.equals, so nulls are handled there too.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        if (!Objects.equals(this.valeTransporteLinhaCodigo, other.valeTransporteLinhaCodigo)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "TrabalhadorValeTransportePK{" +
                "entidade='" + entidade + '\'' +
                ", registro='" + registro + '\'' +
                ", valeTransporteLinhaCodigo=" + valeTransporteLinhaCodigo +
                '}';
    }
}
