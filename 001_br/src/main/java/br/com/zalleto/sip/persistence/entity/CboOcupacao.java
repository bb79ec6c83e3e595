/*
 * Maps CBO_OCUPACAO rows, each an occupation identified by the integer codIntOcup rather than by
 * its numeroCbo of up to six characters. An occupation belongs lazily to one CboFamilia through
 * COD_FAMILIA and lists its CboSinonimo entries through their codIntOcup field. Two JPQL strings
 * look occupations up, one by exact numeroCbo and one by partial nome. Equality and hashCode use
 * only codIntOcup, so two rows with the same numeroCbo but different internal codes are distinct.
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
@Table(name = "CBO_OCUPACAO")
@Audited
public class CboOcupacao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Requires an exact match on numeroCbo; because that column is not the id and no uniqueness is
     * declared, the query can return zero, one or several rows.
     */
    public static final String FIND_BY_NUM_CBO = "SELECT co FROM CboOcupacao co WHERE co.numeroCbo = :numero";
     
    /**
     * Searches nome for a case-sensitive substring and sorts the results alphabetically by nome.
     */
    public static final String FIND_BY_NOME = "SELECT co FROM CboOcupacao co WHERE co.nome like '%'||:nome||'%' ORDER BY co.nome";
    
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "COD_INT_OCUP")
    private Integer codIntOcup;
    @Size(max = 2)
    @Column(name = "COD_OCUP")
    private String codigoOcupacao;
    @Size(max = 3)
    @Column(name = "SGL_OCUP")
    private String sglOcup;
    @Size(max = 150)
    @Column(name = "NOM_OCUP")
    private String nome;
    @Size(max = 3)
    @Column(name = "COD_GH")
    private String codGh;
    @Size(max = 4)
    @Column(name = "COD_GP_BASE_CIUO88")
    private String codGpBaseCiuo88;
    @Size(max = 6)
    @Column(name = "NUMEROCBO")
    private String numeroCbo;
    /**
     * Owning side of the family link: COD_FAMILIA is written from this association, and
     * CboFamilia.cboOcupacaoList is its inverse.
     */
    @JoinColumn(name = "COD_FAMILIA", referencedColumnName = "COD_FAMILIA")
    @ManyToOne(fetch = FetchType.LAZY)
    private CboFamilia cboFamilia;
    /**
     * Inverse list mapped by the codIntOcup field of CboSinonimo, so a synonym appears here only
     * when that field refers to this occupation.
     */
    @OneToMany(mappedBy = "codIntOcup", fetch = FetchType.LAZY)
    private List<CboSinonimo> cboSinonimoList;

    public CboOcupacao() {
    }

    /**
     * Sets only the id and leaves every other attribute null, which is all that equals and
     * hashCode need.
     */
    public CboOcupacao(Integer codIntOcup) {
        this.codIntOcup = codIntOcup;
    }

    public Integer getCodIntOcup() {
        return codIntOcup;
    }

    public void setCodIntOcup(Integer codIntOcup) {
        this.codIntOcup = codIntOcup;
    }

    public String getCodigoOcupacao() {
        return codigoOcupacao;
    }

    public void setCodigoOcupacao(String codOcup) {
        this.codigoOcupacao = codOcup;
    }

    public String getSglOcup() {
        return sglOcup;
    }

    public void setSglOcup(String sglOcup) {
        this.sglOcup = sglOcup;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nomOcup) {
        this.nome = nomOcup;
    }

    public String getCodGh() {
        return codGh;
    }

    public void setCodGh(String codGh) {
        this.codGh = codGh;
    }

    public String getCodGpBaseCiuo88() {
        return codGpBaseCiuo88;
    }

    public void setCodGpBaseCiuo88(String codGpBaseCiuo88) {
        this.codGpBaseCiuo88 = codGpBaseCiuo88;
    }

    public String getNumeroCbo() {
        return numeroCbo;
    }

    public void setNumeroCbo(String numerocbo) {
        this.numeroCbo = numerocbo;
    }

    public CboFamilia getCboFamilia() {
        return cboFamilia;
    }

    public void setCboFamilia(CboFamilia codFamilia) {
        this.cboFamilia = codFamilia;
    }

    public List<CboSinonimo> getCboSinonimoList() {
        return cboSinonimoList;
    }

    public void setCboSinonimoList(List<CboSinonimo> cboSinonimoList) {
        this.cboSinonimoList = cboSinonimoList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // An Integer hashes to its own value, so codIntOcup 42 hashes to 42 and an unset id hashes
        // to 0.
        hash += (codIntOcup != null ? codIntOcup.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof CboOcupacao)) {
            return false;
        }
        CboOcupacao other = (CboOcupacao) object;
        // A null id equals only another null id; otherwise Integer.equals compares values, so an
        // id of 42 equals another 42 regardless of object identity.
        if ((this.codIntOcup == null && other.codIntOcup != null) || (this.codIntOcup != null && !this.codIntOcup.equals(other.codIntOcup))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CboOcupacao[ codIntOcup=" + codIntOcup + " ]";
    }

}
