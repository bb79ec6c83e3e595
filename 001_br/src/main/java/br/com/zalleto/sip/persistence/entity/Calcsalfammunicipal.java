/*
 * Maps the single row of table CALCSALFAMMUNICIPAL that belongs to each company. The company code
 * in EMPRESA is both the id and the join column to Entidade. The row holds two Short codes, base
 * and tipo, a Double quantity and a Boolean utiliza flag. Equality and hashing use only the
 * company code.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "CALCSALFAMMUNICIPAL")
@Audited
public class Calcsalfammunicipal implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is limited to 1–3 characters, which matches the key length used for EMPRESA
     * elsewhere.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidade;
    @Column(name = "BASE")
    private Short base;
    @Column(name = "TIPO")
    private Short tipo;
    @Column(name = "QTDE")
    private Double qtde;
    /**
     * The conversion between the stored column and Boolean is done by the Hibernate type
     * registered as BooleanTypeSip, not by standard JPA mapping.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "UTILIZA")
    private Boolean utiliza;
    /**
     * The link shares the id column and is not insertable or updatable, so the company is set
     * through entidade and entidade1 only reflects it.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;

    public Calcsalfammunicipal() {
    }

    public Calcsalfammunicipal(String entidade) {
        this.entidade = entidade;
    }

    public String getEntidade() {
        return entidade;
    }

    public void setEntidade(String entidade) {
        this.entidade = entidade;
    }

    public Short getBase() {
        return base;
    }

    public void setBase(Short base) {
        this.base = base;
    }

    public Short getTipo() {
        return tipo;
    }

    public void setTipo(Short tipo) {
        this.tipo = tipo;
    }

    public Double getQtde() {
        return qtde;
    }

    public void setQtde(Double qtde) {
        this.qtde = qtde;
    }
     
    public Boolean getUtiliza() {
        return utiliza;
    }

    public void setUtiliza(Boolean utiliza) {
        this.utiliza = utiliza;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    /**
     * A null company hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (entidade != null ? entidade.hashCode() : 0);
        return hash;
    }

    /**
     * Two instances with a null company compare equal.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Calcsalfammunicipal)) {
            return false;
        }
        Calcsalfammunicipal other = (Calcsalfammunicipal) object;
        if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Calcsalfammunicipal[ entidade=" + entidade + " ]";
    }

}
