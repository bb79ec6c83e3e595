/*
 * JPA entity for table SIPESTPROB_PERIODOAVALIACAO. Each row is keyed by an integer codigo and
 * holds a start and end date. It has two required many-to-one links, to an EstagioProbatorioProva
 * and a SipestprobAvaliacao. It also has four child collections (conclusao, avindividual,
 * avchefia, avcomissao), and each child type points back through its own itemPeriodo field. Every
 * association is lazy, so collections and linked rows must be read while the persistence context
 * is still open. Cascade ALL on the children carries persist, merge and remove from this row down
 * to them.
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
@Table(name = "SIPESTPROB_PERIODOAVALIACAO")
@Audited
public class SipestprobPeriodoavaliacao implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * TemporalType.DATE maps to a SQL DATE, so any time-of-day in the Date is not kept after a
     * save and reload.
     */
    @Column(name = "DTINICIO")
    @Temporal(TemporalType.DATE)
    private Date dtinicio;
    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dtfim;
    /**
     * The child's itemPeriodo field owns the foreign key, so adding an element to this list alone
     * writes no link. The child's itemPeriodo must also point here. Removing this entity cascades
     * the delete to every loaded child.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemPeriodo", fetch = FetchType.LAZY)
    private List<SipestprobConclusao> sipestprobConclusaoList;
    /**
     * optional=false means the ITEM_PROVA column may not be null, so a period cannot be persisted
     * without an itemProva.
     */
    @JoinColumn(name = "ITEM_PROVA", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private EstagioProbatorioProva itemProva;
    /**
     * ITEM_AVALIACAO is required in the same way as ITEM_PROVA and joins on the CODIGO column of
     * the avaliacao table.
     */
    @JoinColumn(name = "ITEM_AVALIACAO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobAvaliacao itemAvaliacao;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemPeriodo", fetch = FetchType.LAZY)
    private List<SipestprobAvindividual> sipestprobAvindividualList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemPeriodo", fetch = FetchType.LAZY)
    private List<SipestprobAvchefia> sipestprobAvchefiaList;
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemPeriodo", fetch = FetchType.LAZY)
    private List<SipestprobAvcomissao> sipestprobAvcomissaoList;

    public SipestprobPeriodoavaliacao() {
    }

    /**
     * Builds an instance carrying only the key. This is enough for equals and hashCode, which read
     * nothing else.
     */
    public SipestprobPeriodoavaliacao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDtinicio() {
        return dtinicio;
    }

    public void setDtinicio(Date dtinicio) {
        this.dtinicio = dtinicio;
    }

    public Date getDtfim() {
        return dtfim;
    }

    public void setDtfim(Date dtfim) {
        this.dtfim = dtfim;
    }

    public List<SipestprobConclusao> getSipestprobConclusaoList() {
        return sipestprobConclusaoList;
    }

    public void setSipestprobConclusaoList(List<SipestprobConclusao> sipestprobConclusaoList) {
        this.sipestprobConclusaoList = sipestprobConclusaoList;
    }

    public EstagioProbatorioProva getItemProva() {
        return itemProva;
    }

    public void setItemProva(EstagioProbatorioProva itemProva) {
        this.itemProva = itemProva;
    }

    public SipestprobAvaliacao getItemAvaliacao() {
        return itemAvaliacao;
    }

    public void setItemAvaliacao(SipestprobAvaliacao itemAvaliacao) {
        this.itemAvaliacao = itemAvaliacao;
    }

    public List<SipestprobAvindividual> getSipestprobAvindividualList() {
        return sipestprobAvindividualList;
    }

    public void setSipestprobAvindividualList(List<SipestprobAvindividual> sipestprobAvindividualList) {
        this.sipestprobAvindividualList = sipestprobAvindividualList;
    }

    public List<SipestprobAvchefia> getSipestprobAvchefiaList() {
        return sipestprobAvchefiaList;
    }

    public void setSipestprobAvchefiaList(List<SipestprobAvchefia> sipestprobAvchefiaList) {
        this.sipestprobAvchefiaList = sipestprobAvchefiaList;
    }

    public List<SipestprobAvcomissao> getSipestprobAvcomissaoList() {
        return sipestprobAvcomissaoList;
    }

    public void setSipestprobAvcomissaoList(List<SipestprobAvcomissao> sipestprobAvcomissaoList) {
        this.sipestprobAvcomissaoList = sipestprobAvcomissaoList;
    }

    /**
     * The hash is just codigo's hash, so codigo 7 gives 7, and every instance without a codigo
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipestprobPeriodoavaliacao)) {
            return false;
        }
        SipestprobPeriodoavaliacao other = (SipestprobPeriodoavaliacao) object;
        // When both keys are null, neither clause matches and the method returns true. All unkeyed
        // instances are therefore equal to each other, and a HashSet keeps only one of them.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Only codigo is printed, so calling toString never triggers loading of the lazy
        // associations.
        return "entity.SipestprobPeriodoavaliacao[ codigo=" + codigo + " ]";
    }
    
}
