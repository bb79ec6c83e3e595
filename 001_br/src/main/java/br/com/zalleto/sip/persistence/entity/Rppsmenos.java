/*
 * Maps one row of the RPPSMENOS table as a JPA entity identified by an embedded composite key,
 * with a day count and a lazily loaded link to the Entidade row whose CODIGO matches this row's
 * EMPRESA column. Identity, hashing and the text form all come from the key alone, so the key
 * should be set before an instance is compared or put in a hash-based collection.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RPPSMENOS")
@Audited
public class Rppsmenos implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected RppsmenosPK rppsmenosPK;
    
    @Column(name = "DIAS")
    private Short dias;
    /**
     * This association never writes EMPRESA because it is neither insertable nor updatable, so
     * calling setEntidade1 alone does not change the stored column value.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public Rppsmenos() {
    }

    public Rppsmenos(RppsmenosPK rppsmenosPK) {
        this.rppsmenosPK = rppsmenosPK;
    }

    /**
     * Passes the three values unchanged to the RppsmenosPK constructor and leaves dias and
     * entidade1 unset.
     */
    public Rppsmenos(String entidade, String cpf, String descricao) {
        this.rppsmenosPK = new RppsmenosPK(entidade, cpf, descricao);
    }

    public RppsmenosPK getRppsmenosPK() {
        return rppsmenosPK;
    }

    public void setRppsmenosPK(RppsmenosPK rppsmenosPK) {
        this.rppsmenosPK = rppsmenosPK;
    }

    public Short getDias() {
        return dias;
    }

    public void setDias(Short dias) {
        this.dias = dias;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the key's hash, or 0 when the key is null, which matches equals comparing
        // only the key.
        hash += (rppsmenosPK != null ? rppsmenosPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rppsmenos)) {
            return false;
        }
        Rppsmenos other = (Rppsmenos) object;
        // Returns false for a non-Rppsmenos argument, when only this key is null, or when the keys
        // differ; two instances that both have null keys fall through to true.
        if ((this.rppsmenosPK == null && other.rppsmenosPK != null) || (this.rppsmenosPK != null && !this.rppsmenosPK.equals(other.rppsmenosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Rppsmenos[ rppsmenosPK=" + rppsmenosPK + " ]";
    }
    
}
