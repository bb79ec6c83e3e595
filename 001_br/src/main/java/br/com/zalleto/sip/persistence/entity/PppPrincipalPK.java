/*
 * Two-column composite key of PPP_PRINCIPAL, made of EMPRESA and REGISTRO. The child keys repeat
 * both columns and add an ITEM number. equals and hashCode compare only these two strings.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class PppPrincipalPK implements Serializable {
    
    private static final long serialVersionUID = 2230166095280254185L;
    /**
     * Required, 1 to 3 characters under bean validation, and stored in EMPRESA.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    /**
     * Required, 1 to 6 characters, and stored in REGISTRO.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String registro;
    
    /**
     * The persistence provider needs this constructor to build the embeddable when it loads a row.
     */
    public PppPrincipalPK() {
    }
    
    public PppPrincipalPK(String entidade, String registro) {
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
        // Adds the two string hashes, using 0 for a null part. "1" and "2" give 49 + 50 = 99.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (registro != null ? registro.hashCode() : 0);
        return hash;
    }
    
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppPrincipalPK)) {
            return false;
        }
        PppPrincipalPK other = (PppPrincipalPK) object;
        // Null matches only null. Otherwise String.equals decides, so case and padding both count.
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
        final StringBuilder sb = new StringBuilder("PppPrincipalPK{");
        sb.append("entidade='").append(entidade).append('\'');
        sb.append(", registro='").append(registro).append('\'');
        sb.append('}');
        return sb.toString();
    }
    
}
