/*
 * Maps a row of SCPI_VINCULO, keyed by a required code of one to seven characters with an optional
 * name of up to 60. Two lazily loaded inverse lists reach the Sipempenhos and ContabilProvento
 * rows whose vinculo field points here, and those entities own the foreign key. Equality and
 * hashing use only the code.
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
@Table(name = "SCPI_VINCULO")
@Audited
public class ScpiVinculo implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The code is both the table key and the identity for equals and hashCode, so changing it
     * after the instance is in a hash-based collection leaves it filed under the old hash.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "CODIGO")
    private String codigo;
    @Size(max = 60)
    @Column(name = "NOMEVINCULO")
    private String nomevinculo;
    /**
     * Lazy, so the rows are read on first access, and that access needs an open persistence
     * context.
     */
    @OneToMany(mappedBy = "vinculo", fetch = FetchType.LAZY)
    private List<Sipempenhos> sipempenhosList;
    @OneToMany(mappedBy = "vinculo", fetch = FetchType.LAZY)
    private List<ContabilProvento> contabilProvList;

    public ScpiVinculo() {
    }

    public ScpiVinculo(String codigo) {
        this.codigo = codigo;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNomevinculo() {
        return nomevinculo;
    }

    public void setNomevinculo(String nomevinculo) {
        this.nomevinculo = nomevinculo;
    }

    public List<Sipempenhos> getSipempenhosList() {
        return sipempenhosList;
    }

    public void setSipempenhosList(List<Sipempenhos> sipempenhosList) {
        // Replacing the list changes only the in-memory view; the stored relation follows each
        // Sipempenhos's vinculo field.
        this.sipempenhosList = sipempenhosList;
    }

    public List<ContabilProvento> getContabilProvList() {
        return contabilProvList;
    }

    public void setContabilProvList(List<ContabilProvento> contabilProvList) {
        this.contabilProvList = contabilProvList;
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
        if (!(object instanceof ScpiVinculo)) {
            return false;
        }
        ScpiVinculo other = (ScpiVinculo) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.ScpiVinculo[ codigo=" + codigo + " ]";
    }
    
}
