/*
 * Maps one row of CBO_SUBGRUPO, keyed by a code of one to three characters, with a title of up to
 * 200 characters. It links up lazily to a CboSubgrupoPrincipal through COD_SGP_PCP. It links down
 * through a lazy list of CboFamilia, and the codSgp field on that side owns the link. Equality and
 * hashing use only the key.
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
@Table(name = "CBO_SUBGRUPO")
@Audited
public class CboSubgrupo implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "COD_SGP")
    private String codSgp;
    @Size(max = 200)
    @Column(name = "TIT_SGP")
    private String titSgp;
    @JoinColumn(name = "COD_SGP_PCP", referencedColumnName = "COD_SGP_PCP")
    @ManyToOne(fetch = FetchType.LAZY)
    private CboSubgrupoPrincipal codSgpPcp;
    /**
     * Inverse side: the foreign key is written from CboFamilia.codSgp, so adding to this list
     * alone does not change the database. The list is loaded on first access.
     */
    @OneToMany(mappedBy = "codSgp", fetch = FetchType.LAZY)
    private List<CboFamilia> cboFamiliaList;

    public CboSubgrupo() {
    }

    public CboSubgrupo(String codSgp) {
        this.codSgp = codSgp;
    }

    public String getCodSgp() {
        return codSgp;
    }

    public void setCodSgp(String codSgp) {
        this.codSgp = codSgp;
    }

    public String getTitSgp() {
        return titSgp;
    }

    public void setTitSgp(String titSgp) {
        this.titSgp = titSgp;
    }

    public CboSubgrupoPrincipal getCodSgpPcp() {
        return codSgpPcp;
    }

    public void setCodSgpPcp(CboSubgrupoPrincipal codSgpPcp) {
        this.codSgpPcp = codSgpPcp;
    }

    public List<CboFamilia> getCboFamiliaList() {
        return cboFamiliaList;
    }

    public void setCboFamiliaList(List<CboFamilia> cboFamiliaList) {
        this.cboFamiliaList = cboFamiliaList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash comes from the key string alone, and a null key gives 0.
        hash += (codSgp != null ? codSgp.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboSubgrupo)) {
            return false;
        }
        CboSubgrupo other = (CboSubgrupo) object;
        // Two null keys count as equal; otherwise String.equals decides, so the match is
        // case-sensitive, e.g. "A1" and "a1" differ.
        if ((this.codSgp == null && other.codSgp != null) || (this.codSgp != null && !this.codSgp.equals(other.codSgp))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboSubgrupo[ codSgp=" + codSgp + " ]";
    }
    
}
