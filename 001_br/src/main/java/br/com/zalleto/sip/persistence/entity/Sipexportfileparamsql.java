/*
 * JPA entity for table SIPEXPORTFILEPARAMSQL. Each row has a composite key built from an entity
 * code, a file code, a part character and a name, plus a short tipo. Its parent Sipexportfile is
 * reached through EMPRESA and CODIGO, which are read-only on this link. The parent's list cascades
 * all operations to these rows. Equality and hashing rest only on the embedded key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "SIPEXPORTFILEPARAMSQL")
@Audited
public class Sipexportfileparamsql implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * EMPRESA and CODIGO are not written through sipexportfile, so their stored values come from
     * the rest of the mapping rather than from the parent reference.
     */
    @EmbeddedId
    protected SipexportfileparamsqlPK sipexportfileparamsqlPK;
    /**
     * tipo is a nullable Short with no range declared.
     */
    @Column(name = "TIPO")
    private Short tipo;
    /**
     * The composite join reads EMPRESA and CODIGO and matches them against the parent's key
     * columns of the same names.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipexportfile sipexportfile;

    public Sipexportfileparamsql() {
    }

    public Sipexportfileparamsql(SipexportfileparamsqlPK sipexportfileparamsqlPK) {
        this.sipexportfileparamsqlPK = sipexportfileparamsqlPK;
    }

    /**
     * Passes the four values straight to the key's constructor; entidade and codigo should match
     * the parent's key for the join to resolve.
     */
    public Sipexportfileparamsql(String entidade, int codigo, char parte, String nome) {
        this.sipexportfileparamsqlPK = new SipexportfileparamsqlPK(entidade, codigo, parte, nome);
    }

    public SipexportfileparamsqlPK getSipexportfileparamsqlPK() {
        return sipexportfileparamsqlPK;
    }

    public void setSipexportfileparamsqlPK(SipexportfileparamsqlPK sipexportfileparamsqlPK) {
        this.sipexportfileparamsqlPK = sipexportfileparamsqlPK;
    }

    public Short getTipo() {
        return tipo;
    }

    public void setTipo(Short tipo) {
        this.tipo = tipo;
    }

    public Sipexportfile getSipexportfile() {
        return sipexportfile;
    }

    public void setSipexportfile(Sipexportfile sipexportfile) {
        this.sipexportfile = sipexportfile;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Delegates to the key's hashCode, or gives 0 when no key is set.
        hash += (sipexportfileparamsqlPK != null ? sipexportfileparamsqlPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sipexportfileparamsql)) {
            return false;
        }
        Sipexportfileparamsql other = (Sipexportfileparamsql) object;
        // Unkeyed instances are all equal, and keyed ones compare by the key's equals.
        if ((this.sipexportfileparamsqlPK == null && other.sipexportfileparamsqlPK != null) || (this.sipexportfileparamsqlPK != null && !this.sipexportfileparamsqlPK.equals(other.sipexportfileparamsqlPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only the key is printed, so the lazy parent is not loaded.
        return "entity.Sipexportfileparamsql[ sipexportfileparamsqlPK=" + sipexportfileparamsqlPK + " ]";
    }
    
}
