/*
 * Maps table SIPESTPROB_AVCOMISSAO as an audited JPA entity keyed by an assigned integer CODIGO
 * that has no generation annotation. It stores up to three free-text comments, one each in the
 * CHEFIA, COMISSAO and AVALIADO columns, and belongs to one SipestprobPeriodoavaliacao through
 * ITEM_PERIODO. It cascades all operations to a lazily loaded list of SipestprobAvcomissaoItens.
 * Equality, hashing and toString use codigo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SIPESTPROB_AVCOMISSAO")
@Audited
public class SipestprobAvcomissao implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    
    @Size(max = 512)
    @Column(name = "COMENTARIO_CHEFIA")
    private String comentarioChefia;

    @Size(max = 512)
    @Column(name = "COMENTARIO_COMISSAO")
    private String comentarioComissao;

    @Size(max = 512)
    @Column(name = "COMENTARIO_AVALIADO")
    private String comentarioAvaliado;
    
    /**
     * Owned by the items' itemAvaliacao field, so each item must reference this row for the link
     * to be stored. Cascade ALL means removing this row also removes its items.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "itemAvaliacao", fetch = FetchType.LAZY)
    private List<SipestprobAvcomissaoItens> sipestprobAvcomissaoItensList;
    
    /**
     * Required period reference joined on ITEM_PERIODO to the period's CODIGO. optional = false
     * declares that every row has one, and it is fetched only when first read.
     */
    @JoinColumn(name = "ITEM_PERIODO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private SipestprobPeriodoavaliacao itemPeriodo;

    public SipestprobAvcomissao() {
    }

    public SipestprobAvcomissao(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getComentarioChefia() {
        return comentarioChefia;
    }

    public void setComentarioChefia(String comentarioChefia) {
        this.comentarioChefia = comentarioChefia;
    }

    public String getComentarioComissao() {
        return comentarioComissao;
    }

    public void setComentarioComissao(String comentarioComissao) {
        this.comentarioComissao = comentarioComissao;
    }

    public String getComentarioAvaliado() {
        return comentarioAvaliado;
    }

    public void setComentarioAvaliado(String comentarioAvaliado) {
        this.comentarioAvaliado = comentarioAvaliado;
    }

    public List<SipestprobAvcomissaoItens> getSipestprobAvcomissaoItensList() {
        return sipestprobAvcomissaoItensList;
    }

    public void setSipestprobAvcomissaoItensList(List<SipestprobAvcomissaoItens> sipestprobAvcomissaoItensList) {
        this.sipestprobAvcomissaoItensList = sipestprobAvcomissaoItensList;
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
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof SipestprobAvcomissao)) {
            return false;
        }
        SipestprobAvcomissao other = (SipestprobAvcomissao) object;
        // Compares the boxed codigo values with equals rather than ==, so two Integer objects
        // holding 500 match even outside the small-value cache.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.SipestprobAvcomissao[ codigo=" + codigo + " ]";
    }

}
