/*
 * Maps one CIPA_INSCRITO row keyed by CipaInscritoPK of election, company code and registration.
 * The worker, company and election associations reuse those key columns read-only, so the key
 * alone decides what they load. The one-to-one CipaAprovado is the inverse side owned by
 * CipaAprovado.cipaInscrito and matched on the same three values, and all entity operations
 * cascade to it, so removing this row also removes its approval.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CIPA_INSCRITO")
@Audited
public class CipaInscrito implements Serializable {

    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected CipaInscritoPK cipaInscritoPK;
    /**
     * Null until an approval exists; assigning it stores nothing by itself because CipaAprovado
     * owns the link, but cascade ALL makes persist and merge of this row carry the assigned
     * approval along.
     */
    @OneToOne(cascade = CascadeType.ALL, mappedBy = "cipaInscrito", fetch = FetchType.LAZY)
    private CipaAprovado cipaAprovado;
    /**
     * Matches by company and registration only, so every row with the same two values loads the
     * same Trabalhador whatever the election.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;
    /**
     * The key's eleicao is read as the election's ID.
     */
    @JoinColumn(name = "ELEICAO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CipaEleicao cipaEleicao;

    public CipaInscrito() {
    }

    public CipaInscrito(CipaInscritoPK cipaInscritoPK) {
        this.cipaInscritoPK = cipaInscritoPK;
    }

    public CipaInscrito(int eleicao, String entidade, String registro) {
        this.cipaInscritoPK = new CipaInscritoPK(eleicao, entidade, registro);
    }

    public CipaInscritoPK getCipaInscritoPK() {
        return cipaInscritoPK;
    }

    public void setCipaInscritoPK(CipaInscritoPK cipaInscritoPK) {
        this.cipaInscritoPK = cipaInscritoPK;
    }

    public CipaAprovado getCipaAprovado() {
        return cipaAprovado;
    }

    public void setCipaAprovado(CipaAprovado cipaAprovado) {
        this.cipaAprovado = cipaAprovado;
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
        // Only the key counts: two instances with equal election, company and registration are
        // equal even if only one has its approval loaded.
        hash += (cipaInscritoPK != null ? cipaInscritoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaInscrito)) {
            return false;
        }
        CipaInscrito other = (CipaInscrito) object;
        if ((this.cipaInscritoPK == null && other.cipaInscritoPK != null) || (this.cipaInscritoPK != null && !this.cipaInscritoPK.equals(other.cipaInscritoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CipaInscrito[ cipaInscritoPK=" + cipaInscritoPK + " ]";
    }

}
