/*
 * Maps table SIPESTPROB_AVCHEFIA as an audited JPA entity identified by the single integer CODIGO.
 * The id carries no generation annotation, so callers must assign it before persisting. Each row
 * belongs to one SipestprobPeriodoavaliacao through ITEM_PERIODO and owns a lazily loaded list of
 * SipestprobAvchefiaItens, whose itemAvaliacao field holds the foreign key. Equality and hashing
 * use only codigo.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "SIPESTPROB_AVCHEFIA")
@Audited
public class SipestprobAvchefia implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Stored as a date only: the DATE temporal mapping drops any time of day held in the Date.
     */
    @Column(name = "PROXIMAAVALIACAO")
    @Temporal(TemporalType.DATE)
    private Date proximaavaliacao;

    /**
     * The child side owns this relation, so adding an item to this list is not enough; each item's
     * itemAvaliacao must also point back here. Cascade ALL carries persist, merge and remove from
     * this row to its items. The list stays unloaded until it is first read inside an open
     * session.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemAvaliacao", fetch = FetchType.LAZY)
    private List<SipestprobAvchefiaItens> sipestprobAvchefiaItensList;
    
    @JoinColumn(name = "ITEM_PERIODO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobPeriodoavaliacao itemPeriodo;

    public SipestprobAvchefia() {
    }

    public SipestprobAvchefia(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getProximaavaliacao() {
        return proximaavaliacao;
    }

    public void setProximaavaliacao(Date proximaavaliacao) {
        this.proximaavaliacao = proximaavaliacao;
    }

    public List<SipestprobAvchefiaItens> getSipestprobAvchefiaItensList() {
        return sipestprobAvchefiaItensList;
    }

    public void setSipestprobAvchefiaItensList(List<SipestprobAvchefiaItens> sipestprobAvchefiaItensList) {
        this.sipestprobAvchefiaItensList = sipestprobAvchefiaItensList;
    }

    public SipestprobPeriodoavaliacao getItemPeriodo() {
        return itemPeriodo;
    }

    public void setItemPeriodo(SipestprobPeriodoavaliacao itemPeriodo) {
        this.itemPeriodo = itemPeriodo;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A null codigo hashes to 0, so unsaved instances without an id all share one bucket.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipestprobAvchefia)) {
            return false;
        }
        SipestprobAvchefia other = (SipestprobAvchefia) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipestprobAvchefia[ codigo=" + codigo + " ]";
    }
    
}
