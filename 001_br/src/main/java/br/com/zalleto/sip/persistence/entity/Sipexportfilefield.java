/*
 * JPA entity for table SIPEXPORTFILEFIELD, where each row describes one field of an export file.
 * The row is keyed by entity code, file code, a part character and a field name. It carries a
 * type, a method number, a method-parameter string and an order value. The parent Sipexportfile is
 * found through the EMPRESA and CODIGO columns that the key already holds, so the link is
 * read-only. Identity rests on the key alone.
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
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPEXPORTFILEFIELD")
@Audited
public class Sipexportfilefield implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key's EMPRESA and CODIGO are the same columns the parent join reads, so they decide
     * which Sipexportfile this field belongs to.
     */
    @EmbeddedId
    protected SipexportfilefieldPK sipexportfilefieldPK;
    @Column(name = "TIPO")
    private Short tipo;
    @Column(name = "METODO")
    private Integer metodo;
    /**
     * parametrosMetodo is limited to 15 characters by Bean Validation.
     */
    @Size(max = 15)
    @Column(name = "PARAMETROS_METODO")
    private String parametrosMetodo;
    /**
     * ordem is a nullable Integer, and fields without it have no defined position.
     */
    @Column(name = "ORDEM")
    private Integer ordem;
    /**
     * Both join columns are read-only here, so assigning a different sipexportfile does not move
     * the row; only the key does. optional=false means the parent with that EMPRESA and CODIGO
     * must exist.
     */
    @JoinColumns({@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "CODIGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipexportfile sipexportfile;

    public Sipexportfilefield() {
    }

    public Sipexportfilefield(SipexportfilefieldPK sipexportfilefieldPK) {
        this.sipexportfilefieldPK = sipexportfilefieldPK;
    }

    /**
     * entidade and codigo must equal the parent's key values, or the required parent join finds no
     * row.
     */
    public Sipexportfilefield(String entidade, int codigo, char parte, String nome) {
        this.sipexportfilefieldPK = new SipexportfilefieldPK(entidade, codigo, parte, nome);
    }

    public SipexportfilefieldPK getSipexportfilefieldPK() {
        return sipexportfilefieldPK;
    }

    public void setSipexportfilefieldPK(SipexportfilefieldPK sipexportfilefieldPK) {
        this.sipexportfilefieldPK = sipexportfilefieldPK;
    }

    public Short getTipo() {
        return tipo;
    }

    public void setTipo(Short tipo) {
        this.tipo = tipo;
    }

    public Integer getMetodo() {
        return metodo;
    }

    public void setMetodo(Integer metodo) {
        this.metodo = metodo;
    }

    public String getParametrosMetodo() {
        return parametrosMetodo;
    }

    public void setParametrosMetodo(String parametrosMetodo) {
        this.parametrosMetodo = parametrosMetodo;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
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
        // Delegates to the key, and gives 0 when no key is set.
        hash += (sipexportfilefieldPK != null ? sipexportfilefieldPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Sipexportfilefield)) {
            return false;
        }
        Sipexportfilefield other = (Sipexportfilefield) object;
        // Instances with null keys are all equal, and otherwise the four-part key comparison
        // decides.
        if ((this.sipexportfilefieldPK == null && other.sipexportfilefieldPK != null) || (this.sipexportfilefieldPK != null && !this.sipexportfilefieldPK.equals(other.sipexportfilefieldPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipexportfilefield[ sipexportfilefieldPK=" + sipexportfilefieldPK + " ]";
    }
    
}
