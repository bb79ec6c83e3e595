/*
 * Maps one CIPA_COMISSAO row keyed by election, company code and registration through
 * CipaComissaoPK. The worker, company and election associations all reuse those key columns and
 * are read-only and lazy, so every stored value comes from the key and the associations are only
 * views resolved from it. Equality, hashing and text form use the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CIPA_COMISSAO")
@Audited
public class CipaComissao implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set it through a constructor or setCipaComissaoPK before persisting; it is the only state
     * this class writes.
     */
    @EmbeddedId
    protected CipaComissaoPK cipaComissaoPK;
    /**
     * Matches the worker by company and registration only, so rows for different elections with
     * the same two values load the same Trabalhador.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Setting this association leaves the stored EMPRESA column untouched; that value comes from
     * the key.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;
    /**
     * The key's eleicao value is read as the election's ID.
     */
    @JoinColumn(name = "ELEICAO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CipaEleicao cipaEleicao;

    public CipaComissao() {
    }

    public CipaComissao(CipaComissaoPK cipaComissaoPK) {
        this.cipaComissaoPK = cipaComissaoPK;
    }

    public CipaComissao(int eleicao, String entidade, String registro) {
        this.cipaComissaoPK = new CipaComissaoPK(eleicao, entidade, registro);
    }

    public CipaComissaoPK getCipaComissaoPK() {
        return cipaComissaoPK;
    }

    public void setCipaComissaoPK(CipaComissaoPK cipaComissaoPK) {
        this.cipaComissaoPK = cipaComissaoPK;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    public CipaEleicao getCipaEleicao() {
        return cipaEleicao;
    }

    public void setCipaEleicao(CipaEleicao cipaEleicao) {
        this.cipaEleicao = cipaEleicao;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // A keyless instance hashes to 0 and equals every other keyless instance.
        hash += (cipaComissaoPK != null ? cipaComissaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaComissao)) {
            return false;
        }
        CipaComissao other = (CipaComissao) object;
        if ((this.cipaComissaoPK == null && other.cipaComissaoPK != null) || (this.cipaComissaoPK != null && !this.cipaComissaoPK.equals(other.cipaComissaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so it never triggers loading of the lazy associations.
        return "entity.CipaComissao[ cipaComissaoPK=" + cipaComissaoPK + " ]";
    }

}
