/*
 * Maps a row of SCPI_CENTROCUSTO, keyed by a code of one to seven characters with an optional name
 * of up to 150. Five lazily loaded lists expose rows of other entities that point to this one;
 * each is the inverse side named by mappedBy, so the foreign key lives in those entities and is
 * written from their side. Equality and hashing use only the code, so two instances with the same
 * code match in sets and maps whatever their loaded lists hold.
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
@Table(name = "SCPI_CENTROCUSTO")
@Audited
public class ScpiCentrocusto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The primary key also decides equals and hashCode, so changing it while the instance sits in
     * a hash-based collection leaves it filed under the old hash.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "CODIGO")
    private String codigo;
    @Size(max = 150)
    @Column(name = "NOMECENTROCUSTO")
    private String nomecentrocusto;
    /**
     * Each mappedBy value must match the field name in the target entity: centrocusto for
     * Sipempenhos and SipempenhosRetencoes, but centroCusto for the three contabil entities.
     */
    @OneToMany(mappedBy = "centrocusto", fetch = FetchType.LAZY)
    private List<Sipempenhos> sipempenhosList;
    /**
     * Like the other lists, it is filled on first access, which needs an open persistence context;
     * on an instance built by a constructor it stays null until set.
     */
    @OneToMany(mappedBy = "centroCusto", fetch = FetchType.LAZY)
    private List<ContabilDeducoes> contabilDeducoesList;
    @OneToMany(mappedBy = "centroCusto", fetch = FetchType.LAZY)
    private List<ContabilProvento> contabilProvList;
    @OneToMany(mappedBy = "centroCusto", fetch = FetchType.LAZY)
    private List<ContabilDesconto> contabilDescList;
    @OneToMany(mappedBy = "centrocusto", fetch = FetchType.LAZY)
    private List<SipempenhosRetencoes> sipempenhosRetencoesList;

    public ScpiCentrocusto() {
    }

    public ScpiCentrocusto(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNomecentrocusto() {
        return nomecentrocusto;
    }

    public void setNomecentrocusto(String nomecentrocusto) {
        this.nomecentrocusto = nomecentrocusto;
    }

    public List<Sipempenhos> getSipempenhosList() {
        return sipempenhosList;
    }

    /**
     * Replacing or editing this list does not by itself change any foreign key, since the owning
     * side is the centrocusto field of each Sipempenhos.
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
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof ScpiCentrocusto)) {
            return false;
        }
        ScpiCentrocusto other = (ScpiCentrocusto) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ScpiCentrocusto[ codigo=" + codigo + " ]";
    }
    
}
