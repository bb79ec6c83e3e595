/*
 * Maps CBO_FAMILIA rows, each keyed by a code of up to four characters and holding a title, a long
 * description and a one-character regulamentacao code. A family belongs to one CboSubgrupo through
 * COD_SGP and lists its CboOcupacao entries, which point back through their cboFamilia field.
 * Families also relate to one another through the CBO_AFINIDADE join table, which is mapped twice:
 * cboFamiliaList is the owning side and cboFamiliaList1 is its mirror. All associations load
 * lazily, and equals and hashCode depend only on codFamilia.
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
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "CBO_FAMILIA")
@Audited
public class CboFamilia implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "COD_FAMILIA")
    private String codFamilia;
    @Column(name = "COD_INT_GE")
    private Integer codIntGe;
    @Column(name = "COD_PARCEIRO")
    private Integer codParceiro;
    @Size(max = 150)
    @Column(name = "TIT_FAMILIA")
    private String titFamilia;
    /**
     * The Lob mapping with a size bound of Integer.MAX_VALUE leaves the description effectively
     * unbounded for validation.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "DESCR_FAMILIA")
    private String descrFamilia;
    @Size(max = 1)
    @Column(name = "COD_REGULAMENTACAO")
    private String codRegulamentacao;
    /**
     * Owning side of the self-join: COD_FAMILIA holds this family and COD_FAMILIA_AFIM holds each
     * related one, so CBO_AFINIDADE is written only from changes to this list.
     */
    @JoinTable(name = "CBO_AFINIDADE", joinColumns = {
        @JoinColumn(name = "COD_FAMILIA", referencedColumnName = "COD_FAMILIA")}, inverseJoinColumns = {
        @JoinColumn(name = "COD_FAMILIA_AFIM", referencedColumnName = "COD_FAMILIA")})
    @ManyToMany(fetch = FetchType.LAZY)
    private List<CboFamilia> cboFamiliaList;
    /**
     * Inverse view of the same join table: it lists the families whose cboFamiliaList contains
     * this one, and edits made here are not persisted.
     */
    @ManyToMany(mappedBy = "cboFamiliaList", fetch = FetchType.LAZY)
    private List<CboFamilia> cboFamiliaList1;
    @OneToMany(mappedBy = "cboFamilia", fetch = FetchType.LAZY)
    private List<CboOcupacao> cboOcupacaoList;
    /**
     * Holds the parent CboSubgrupo entity rather than a code, and the COD_SGP value is read and
     * written through this association.
     */
    @JoinColumn(name = "COD_SGP", referencedColumnName = "COD_SGP")
    @ManyToOne(fetch = FetchType.LAZY)
    private CboSubgrupo codSgp;

    public CboFamilia() {
    }

    public CboFamilia(String codFamilia) {
        this.codFamilia = codFamilia;
    }

    public String getCodFamilia() {
        return codFamilia;
    }

    public void setCodFamilia(String codFamilia) {
        this.codFamilia = codFamilia;
    }

    public Integer getCodIntGe() {
        return codIntGe;
    }

    public void setCodIntGe(Integer codIntGe) {
        this.codIntGe = codIntGe;
    }

    public Integer getCodParceiro() {
        return codParceiro;
    }

    public void setCodParceiro(Integer codParceiro) {
        this.codParceiro = codParceiro;
    }

    public String getTitFamilia() {
        return titFamilia;
    }

    public void setTitFamilia(String titFamilia) {
        this.titFamilia = titFamilia;
    }

    public String getDescrFamilia() {
        return descrFamilia;
    }

    public void setDescrFamilia(String descrFamilia) {
        this.descrFamilia = descrFamilia;
    }

    public String getCodRegulamentacao() {
        return codRegulamentacao;
    }

    public void setCodRegulamentacao(String codRegulamentacao) {
        this.codRegulamentacao = codRegulamentacao;
    }

    public List<CboFamilia> getCboFamiliaList() {
        return cboFamiliaList;
    }

    public void setCboFamiliaList(List<CboFamilia> cboFamiliaList) {
        this.cboFamiliaList = cboFamiliaList;
    }

    public List<CboFamilia> getCboFamiliaList1() {
        return cboFamiliaList1;
    }

    public void setCboFamiliaList1(List<CboFamilia> cboFamiliaList1) {
        this.cboFamiliaList1 = cboFamiliaList1;
    }

    public List<CboOcupacao> getCboOcupacaoList() {
        return cboOcupacaoList;
    }

    public void setCboOcupacaoList(List<CboOcupacao> cboOcupacaoList) {
        this.cboOcupacaoList = cboOcupacaoList;
    }

    public CboSubgrupo getCodSgp() {
        return codSgp;
    }

    public void setCodSgp(CboSubgrupo codSgp) {
        this.codSgp = codSgp;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // The hash is the String hash of the code, or 0 when the code is unset; because equals
        // uses an instanceof test, null and other types return false there.
        hash += (codFamilia != null ? codFamilia.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboFamilia)) {
            return false;
        }
        CboFamilia other = (CboFamilia) object;
        // Two families whose codFamilia is null compare equal; otherwise the codes must match
        // exactly.
        if ((this.codFamilia == null && other.codFamilia != null) || (this.codFamilia != null && !this.codFamilia.equals(other.codFamilia))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboFamilia[ codFamilia=" + codFamilia + " ]";
    }

}
