/*
 * Self-evaluation (SIPESTPROB_AVINDIVIDUAL) of a worker in one probationary evaluation period;
 * its answers are SipestprobAvindividualItens rows.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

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
import javax.validation.constraints.NotNull;

/**
 * JPA entity for one self-evaluation: a required, lazily loaded link to its evaluation period and
 * a cascaded list of answer rows. The list is the inverse side, mapped by the items' itemAvaliacao
 * field, so the ITEM_AVALIACAO foreign key is written from each item. An item added to the list
 * must therefore also have its itemAvaliacao set to this evaluation. Equality and hash rest on
 * codigo alone.
 */
@Entity
@Table(name = "SIPESTPROB_AVINDIVIDUAL")
@Audited
public class SipestprobAvindividual implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the caller, since no generator is declared.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * optional=false makes the period mandatory. Lazy loading means it is fetched only when first
     * read inside an open persistence context.
     */
    @JoinColumn(name = "ITEM_PERIODO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobPeriodoavaliacao itemPeriodo;

    /**
     * CascadeType.ALL carries persist, merge, remove, refresh and detach to every item in the
     * list, so removing the evaluation also removes its answers. The field is null on a new
     * instance until it is set or loaded.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemAvaliacao", fetch = FetchType.LAZY)
    private List<SipestprobAvindividualItens> sipestprobAvindividualItensList;

    public SipestprobAvindividual() {
    }

    public SipestprobAvindividual(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public SipestprobPeriodoavaliacao getItemPeriodo() {
        return itemPeriodo;
    }

    public void setItemPeriodo(SipestprobPeriodoavaliacao itemPeriodo) {
        this.itemPeriodo = itemPeriodo;
    }

    public List<SipestprobAvindividualItens> getSipestprobAvindividualItensList() {
        return sipestprobAvindividualItensList;
    }

    /**
     * Replaces the list reference. Under cascade ALL, items in the new list are persisted or
     * merged together with this entity.
     */
    public void setSipestprobAvindividualItensList(List<SipestprobAvindividualItens> sipestprobAvindividualItensList) {
        this.sipestprobAvindividualItensList = sipestprobAvindividualItensList;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(codigo);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SipestprobAvindividual)) {
            return false;
        }
        return Objects.equals(this.codigo, ((SipestprobAvindividual) object).codigo);
    }

    @Override
    public String toString() {
        return "entity.SipestprobAvindividual[ codigo=" + codigo + " ]";
    }
}
