/*
 * Maps SIPIMPORTFILEPARAMSTYPEPARAMS, rows with their own code that attach an option number and a
 * short option value to a Sipimportfileparams. Unlike the field and exception rows, this class
 * owns the FILEPARAMS foreign key, so the link is written from here. Equality and hashing use
 * codigo only.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPIMPORTFILEPARAMSTYPEPARAMS")
@Audited
public class Sipimportfileparamstypeparams implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * No generation strategy is declared, so codigo must be assigned before persisting.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * This is a primitive int, so it is never null and holds 0 when left unset.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "IDOPCAO")
    private int idopcao;
    /**
     * At most 15 characters; null is allowed.
     */
    @Size(max = 15)
    @Column(name = "VLOPCAO")
    private String vlopcao;
    /**
     * Owning side of the parent's sipimportfileparamstypeparamsList. Because of optional=false it
     * must be set before saving, and since the join is insertable and updatable, setFileparams is
     * what moves the row to another parent.
     */
    @JoinColumn(name = "FILEPARAMS", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Sipimportfileparams fileparams;

    public Sipimportfileparamstypeparams() {
    }

    public Sipimportfileparamstypeparams(Integer codigo) {
        this.codigo = codigo;
    }

    public Sipimportfileparamstypeparams(Integer codigo, int idopcao) {
        this.codigo = codigo;
        this.idopcao = idopcao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public int getIdopcao() {
        return idopcao;
    }

    public void setIdopcao(int idopcao) {
        this.idopcao = idopcao;
    }

    public String getVlopcao() {
        return vlopcao;
    }

    public void setVlopcao(String vlopcao) {
        this.vlopcao = vlopcao;
    }

    public Sipimportfileparams getFileparams() {
        return fileparams;
    }

    public void setFileparams(Sipimportfileparams fileparams) {
        this.fileparams = fileparams;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // Also returns false for null; instances with null codigo compare equal.
        if (!(object instanceof Sipimportfileparamstypeparams)) {
            return false;
        }
        Sipimportfileparamstypeparams other = (Sipimportfileparamstypeparams) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Sipimportfileparamstypeparams[ codigo=" + codigo + " ]";
    }
    
}
