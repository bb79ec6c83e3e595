/*
 * Maps one row of CBO_SUBGRUPO_PRINCIPAL, keyed by a code of one or two characters, with a title
 * of up to 200 characters. It sits between a CboGrandeGrupo above, reached lazily through
 * COD_GDE_GP, and the CboSubgrupo rows below, whose codSgpPcp field owns that link. Equality and
 * hashing follow the key alone, so an instance must have its key before it enters a set or map.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CBO_SUBGRUPO_PRINCIPAL")
@Audited
public class CboSubgrupoPrincipal implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "COD_SGP_PCP")
    private String codSgpPcp;
    @Size(max = 200)
    @Column(name = "TIT_SGP_PCP")
    private String titSgpPcp;
    /**
     * Read-only mirror of CboSubgrupo.codSgpPcp: to move a subgroup, set its codSgpPcp, because a
     * change made only to this list is not written. The list is fetched on first access.
     */
    @OneToMany(mappedBy = "codSgpPcp", fetch = FetchType.LAZY)
    private List<CboSubgrupo> cboSubgrupoList;
    /**
     * Lazy link to the parent group; the foreign key lives in this table's own COD_GDE_GP column.
     */
    @JoinColumn(name = "COD_GDE_GP", referencedColumnName = "COD_GDE_GP")
    @ManyToOne(fetch = FetchType.LAZY)
    private CboGrandeGrupo codGdeGp;

    public CboSubgrupoPrincipal() {
    }

    public CboSubgrupoPrincipal(String codSgpPcp) {
        this.codSgpPcp = codSgpPcp;
    }

    public String getCodSgpPcp() {
        return codSgpPcp;
    }

    public void setCodSgpPcp(String codSgpPcp) {
        this.codSgpPcp = codSgpPcp;
    }

    public String getTitSgpPcp() {
        return titSgpPcp;
    }

    public void setTitSgpPcp(String titSgpPcp) {
        this.titSgpPcp = titSgpPcp;
    }

    public List<CboSubgrupo> getCboSubgrupoList() {
        return cboSubgrupoList;
    }

    public void setCboSubgrupoList(List<CboSubgrupo> cboSubgrupoList) {
        this.cboSubgrupoList = cboSubgrupoList;
    }

    public CboGrandeGrupo getCodGdeGp() {
        return codGdeGp;
    }

    public void setCodGdeGp(CboGrandeGrupo codGdeGp) {
        this.codGdeGp = codGdeGp;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codSgpPcp != null ? codSgpPcp.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboSubgrupoPrincipal)) {
            return false;
        }
        CboSubgrupoPrincipal other = (CboSubgrupoPrincipal) object;
        // Two instances without a key are equal, and an instance with a key never equals one
        // without.
        if ((this.codSgpPcp == null && other.codSgpPcp != null) || (this.codSgpPcp != null && !this.codSgpPcp.equals(other.codSgpPcp))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboSubgrupoPrincipal[ codSgpPcp=" + codSgpPcp + " ]";
    }
    
}
