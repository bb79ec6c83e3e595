/*
 * Maps one row of PA_ORGAO to an object keyed by the string codorgao. It holds a required lazy
 * link to a PaCidades row and two lazy inverse collections of PaUnidade and PaEntidade rows that
 * point back through their orgao field. Equality and hashing use only codorgao, so two instances
 * with the same code act as one in sets and maps whatever their name, city or lists hold.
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

/**
 * ORGOES
 *
 */
@Entity
@Table(name = "PA_ORGAO")
@Audited
public class PaOrgao implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 7)
    @Column(name = "CODORGAO")
    private String codorgao;
    @Size(max = 60)
    @Column(name = "NOMEORGAO")
    private String nomeorgao;
    /**
     * Foreign key CIDADE joined to PaCidades.CODIGO; optional=false makes the city required, and
     * the lazy fetch means its fields can only be read while the persistence context is open.
     */
    @JoinColumn(name = "CIDADE", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PaCidades cidade;
    /**
     * Inverse side of PaUnidade.orgao: the ORGAO column is written from the unit, so adding a unit
     * to this list without setting its orgao stores nothing.
     */
    @OneToMany(mappedBy = "orgao", fetch = FetchType.LAZY)
    private List<PaUnidade> paUnidadeList;
    @OneToMany(mappedBy = "orgao", fetch = FetchType.LAZY)
    private List<PaEntidade> paEntidadeList;

    public PaOrgao() {
    }

    /**
     * Sets only the key; name, city and lists stay null, yet such an instance equals any loaded
     * PaOrgao with the same code.
     */
    public PaOrgao(String codorgao) {
        this.codorgao = codorgao;
    }

    public String getCodorgao() {
        return codorgao;
    }

    public void setCodorgao(String codorgao) {
        this.codorgao = codorgao;
    }

    public String getNomeorgao() {
        return nomeorgao;
    }

    public void setNomeorgao(String nomeorgao) {
        this.nomeorgao = nomeorgao;
    }

    public PaCidades getCidade() {
        return cidade;
    }

    public void setCidade(PaCidades cidade) {
        this.cidade = cidade;
    }

    public List<PaUnidade> getPaUnidadeList() {
        return paUnidadeList;
    }

    public void setPaUnidadeList(List<PaUnidade> paUnidadeList) {
        this.paUnidadeList = paUnidadeList;
    }

    public List<PaEntidade> getPaEntidadeList() {
        return paEntidadeList;
    }

    public void setPaEntidadeList(List<PaEntidade> paEntidadeList) {
        this.paEntidadeList = paEntidadeList;
    }

    /**
     * Zero for a null key, otherwise codorgao.hashCode(), which matches the key-only comparison in
     * equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codorgao != null ? codorgao.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PaOrgao)) {
            return false;
        }
        PaOrgao other = (PaOrgao) object;
        if ((this.codorgao == null && other.codorgao != null) || (this.codorgao != null && !this.codorgao.equals(other.codorgao))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // e.g. code "0001" prints as entity.PaOrgao[ codorgao=0001 ].
        return "entity.PaOrgao[ codorgao=" + codorgao + " ]";
    }
    
}
