/*
 * Maps CBO_GRANDE_GRUPO rows, each keyed by a single-character code and carrying a title of up to
 * 200 characters. Its CboSubgrupoPrincipal entries are reached lazily through an inverse list
 * mapped by their codGdeGp field, so the link is controlled from that side. Equality and hashCode
 * rest only on codGdeGp, so two instances with the same code are equal regardless of their title
 * or list.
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
@Table(name = "CBO_GRANDE_GRUPO")
@Audited
public class CboGrandeGrupo implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 1)
    @Column(name = "COD_GDE_GP")
    private String codGdeGp;
    @Size(max = 200)
    @Column(name = "TIT_GDE_GP")
    private String titGdeGp;
    /**
     * This is not the owning side: rows join through the codGdeGp field of CboSubgrupoPrincipal,
     * so adding to this list writes nothing, and the list is fetched only when first accessed.
     */
    @OneToMany(mappedBy = "codGdeGp", fetch = FetchType.LAZY)
    private List<CboSubgrupoPrincipal> cboSubgrupoPrincipalList;

    public CboGrandeGrupo() {
    }

    public CboGrandeGrupo(String codGdeGp) {
        this.codGdeGp = codGdeGp;
    }

    public String getCodGdeGp() {
        return codGdeGp;
    }

    public void setCodGdeGp(String codGdeGp) {
        this.codGdeGp = codGdeGp;
    }

    public String getTitGdeGp() {
        return titGdeGp;
    }

    public void setTitGdeGp(String titGdeGp) {
        this.titGdeGp = titGdeGp;
    }

    public List<CboSubgrupoPrincipal> getCboSubgrupoPrincipalList() {
        return cboSubgrupoPrincipalList;
    }

    public void setCboSubgrupoPrincipalList(List<CboSubgrupoPrincipal> cboSubgrupoPrincipalList) {
        this.cboSubgrupoPrincipalList = cboSubgrupoPrincipalList;
    }

 
    @Override
    public int hashCode() {
        int hash = 0;
        // The hash equals the String hash of the one-character code, so "1" gives 49 and an unset
        // code gives 0.
        hash += (codGdeGp != null ? codGdeGp.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboGrandeGrupo)) {
            return false;
        }
        CboGrandeGrupo other = (CboGrandeGrupo) object;
        // A null code matches only another null code; a code that is set must equal the other
        // one's exactly.
        if ((this.codGdeGp == null && other.codGdeGp != null) || (this.codGdeGp != null && !this.codGdeGp.equals(other.codGdeGp))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboGrandeGrupo[ codGdeGp=" + codGdeGp + " ]";
    }

}
