/*
 * Composite key for Rppsmais, made of EMPRESA, CPF and DTINI. It holds only values, and equals and
 * hashCode compare all three parts so the persistence provider and hashed collections can match an
 * entity by its key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class RppsmaisPK implements Serializable {

    private static final long serialVersionUID = -2288118443586745562L;
    @Basic(optional = false)
    @NotNull()
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Basic(optional = false)
    @NotNull()
    @Size(min = 1, max = 11)
    @Column(name = "CPF")
    private String cpf;
    /**
     * Stored with its time part (TIMESTAMP), so two keys on the same day with different times are
     * different keys.
     */
    @Basic(optional = false)
    @NotNull()
    @Column(name = "DTINI")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dtini;

    public RppsmaisPK() {
    }

    public RppsmaisPK(String entidade, String cpf, Date dtini) {
        this.entidade = entidade;
        this.cpf = cpf;
        this.dtini = dtini;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public Date getDtini() {
        return dtini;
    }

    public void setDtini(Date dtini) {
        this.dtini = dtini;
    }

    @Override
    public int hashCode() {
        // Adds the three part hashes, and int overflow wraps around. A null part adds 0.
        // Date.hashCode is derived from the millisecond value, so any change in dtini, down to the
        // millisecond, can change the result.
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        hash += (cpf != null ? cpf.hashCode() : 0);
        hash += (dtini != null ? dtini.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof RppsmaisPK)) {
            return false;
        }
        RppsmaisPK other = (RppsmaisPK) object;
        // A null part matches only another null part. Date.equals compares millisecond values, so
        // dtini must match exactly.
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        if ((this.cpf == null && other.cpf != null) || (this.cpf != null && !this.cpf.equals(other.cpf))) {
            return false;
        }
        if ((this.dtini == null && other.dtini != null) || (this.dtini != null && !this.dtini.equals(other.dtini))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // dtini is shown through Date.toString, which renders it in the default time zone.
        return "RppsmaisPK{" + "entidade='" + entidade + '\'' + ", cpf='" + cpf + '\'' + ", dtini=" + dtini + '}';
    }

}
