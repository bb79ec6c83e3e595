/*
 * Maps a row of SCPI_FORNECEDOR, keyed by a required integer code with an optional name of up to
 * 60 characters. Five lazily loaded inverse lists collect the Sipempenhos, ContabilDeducoes,
 * ContabilProvento, ContabilDesconto and SipempenhosRetencoes rows whose fornecedor field points
 * here; those entities own the foreign key. Equality and hashing depend on the code alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "SCPI_FORNECEDOR")
@Audited
public class ScpiFornecedor implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Unlike the string keys of the sibling tables, this key is an Integer and carries no size
     * limit; Integer.hashCode is the value itself, so code 42 hashes to 42.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Size(max = 60)
    @Column(name = "NOMEFORNECEDOR")
    private String nomefornecedor;
    /**
     * All five lists use the same mappedBy name, fornecedor, which must exist as a field on each
     * target entity.
     */
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<Sipempenhos> sipempenhosList;
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<ContabilDeducoes> contabilDeducoesList;
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<ContabilProvento> contabilProvList;
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<ContabilDesconto> contabilDescList;
    @OneToMany(mappedBy = "fornecedor", fetch = FetchType.LAZY)
    private List<SipempenhosRetencoes> sipempenhosRetencoesList;

    public ScpiFornecedor() {
    }

    public ScpiFornecedor(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNomefornecedor() {
        return nomefornecedor;
    }

    public void setNomefornecedor(String nomefornecedor) {
        this.nomefornecedor = nomefornecedor;
    }

    public List<Sipempenhos> getSipempenhosList() {
        return sipempenhosList;
    }

    /**
     * Setting a list only replaces the in-memory collection; a stored change to the relation
     * requires setting fornecedor on each child entity.
     */
    public void setSipempenhosList(List<Sipempenhos> sipempenhosList) {
        this.sipempenhosList = sipempenhosList;
    }

    public List<ContabilDeducoes> getContabilDeducoesList() {
        return contabilDeducoesList;
    }

    public void setContabilDeducoesList(List<ContabilDeducoes> contabilDeducoesList) {
        this.contabilDeducoesList = contabilDeducoesList;
    }

    public List<ContabilProvento> getContabilProvList() {
        return contabilProvList;
    }

    public void setContabilProvList(List<ContabilProvento> contabilProvList) {
        this.contabilProvList = contabilProvList;
    }

    public List<ContabilDesconto> getContabilDescList() {
        return contabilDescList;
    }

    public void setContabilDescList(List<ContabilDesconto> contabilDescList) {
        this.contabilDescList = contabilDescList;
    }

    public List<SipempenhosRetencoes> getSipempenhosRetencoesList() {
        return sipempenhosRetencoesList;
    }

    public void setSipempenhosRetencoesList(List<SipempenhosRetencoes> sipempenhosRetencoesList) {
        this.sipempenhosRetencoesList = sipempenhosRetencoesList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Equal codes give equal hashes, matching equals below; a missing code hashes to 0.
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ScpiFornecedor)) {
            return false;
        }
        ScpiFornecedor other = (ScpiFornecedor) object;
        // Integer.equals compares values, so two separately boxed codes holding the same number
        // still match.
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ScpiFornecedor[ codigo=" + codigo + " ]";
    }
    
}
