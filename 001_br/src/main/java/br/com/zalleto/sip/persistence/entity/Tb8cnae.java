/*
 * Maps table TB8CNAE with a string key cocnae of 1 to 7 characters and an optional description
 * nocnae of at most 200 characters. Equality and hashing use only the key, so rows loaded
 * separately with the same cocnae compare equal.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "TB8CNAE")
@Audited
public class Tb8cnae implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "COCNAE")
    private String cocnae;
    @Size(max = 200)
    @Column(name = "NOCNAE")
    private String nocnae;

    public Tb8cnae() {
    }

    public Tb8cnae(String cocnae) {
        this.cocnae = cocnae;
    }

    public String getCocnae() {
        return cocnae;
    }

    public void setCocnae(String cocnae) {
        this.cocnae = cocnae;
    }

    public String getNocnae() {
        return nocnae;
    }

    public void setNocnae(String nocnae) {
        this.nocnae = nocnae;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Starting from 0, the hash equals cocnae's own hash, or 0 when cocnae is null.
        hash += (cocnae != null ? cocnae.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Tb8cnae)) {
            return false;
        }
        Tb8cnae other = (Tb8cnae) object;
        // Two instances with a null key compare equal, and a null key never equals a non-null one;
        // a null argument fails the instanceof check and returns false.
        if ((this.cocnae == null && other.cocnae != null) || (this.cocnae != null && !this.cocnae.equals(other.cocnae))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Tb8cnae[ cocnae=" + cocnae + " ]";
    }
    
}
