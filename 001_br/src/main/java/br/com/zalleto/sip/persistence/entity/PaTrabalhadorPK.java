/*
 * Composite key for PA_TRABALHADOR made of the EMPRESA column, held in the field entidade, and the
 * REGISTRO column. PaTrabalhador embeds it and defers to its equals and hashCode, so this class
 * decides entity identity.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PaTrabalhadorPK implements Serializable {

    private static final long serialVersionUID = 4287802987432607352L;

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

    /**
     * No-argument constructor for the persistence provider; both parts stay null until set.
     */
    public PaTrabalhadorPK() {
    }

    public PaTrabalhadorPK(String entidade, String registro) {
        this.entidade = entidade;
        this.registro = registro;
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

    @Override
    public int hashCode() {
        // Sum of the two parts' hashes, with null counting as 0; e.g. entidade "1" (49) plus
        // registro "2" (50) gives 99. Equal keys always give equal sums, which keeps it consistent
        // with equals.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaTrabalhadorPK)) {
            return false;
        }
        PaTrabalhadorPK other = (PaTrabalhadorPK) object;
        // Both parts must match: null equals only null, otherwise String.equals decides.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PaTrabalhadorPK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", registro='").append(registro).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
