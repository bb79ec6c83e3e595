/*
 * Maps one CIPA_APROVADO row keyed by CipaAprovadoPK, whose election, company and registration
 * columns double as the join columns of the company, election and inscription associations. Those
 * associations are read-only, so the key is written only through the embedded id and the
 * associations are loaded lazily from it. The attendee list is the inverse side of
 * CipaMembrospresentes.cipaAprovado, and every entity operation on this row cascades to it.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "CIPA_APROVADO")
@Audited
public class CipaAprovado implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Must be set, through a constructor or setCipaAprovadoPK, before persisting, since equality
     * and hashing rest on it alone.
     */
    @EmbeddedId
    protected CipaAprovadoPK cipaAprovadoPK;
    @Column(name = "QTDE_VOTOS")
    private Integer qtdeVotos;
    /**
     * Shares the EMPRESA key column and is read-only, so setEntidade1 never changes the stored
     * company; change the key instead.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade1;
    /**
     * The one writable association: setSituacao changes the SITUACAO column on the next flush, and
     * null is allowed because this mapping is optional.
     */
    @JoinColumn(name = "SITUACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private CipaSituacao situacao;
    /**
     * Read-only like the others, it loads the inscription whose election, company and registration
     * equal this row's key.
     */
    @JoinColumns({
            @JoinColumn(name = "ELEICAO", referencedColumnName = "ELEICAO", insertable = false, updatable = false),
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private CipaInscrito cipaInscrito;
    @JoinColumn(name = "ELEICAO", referencedColumnName = "ID", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CipaEleicao cipaEleicao;
    /**
     * Cascade ALL means persisting, merging or removing this row does the same to every listed
     * attendee; adding to the list alone writes no join column, since each attendee's own mapping
     * owns the link.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cipaAprovado", fetch = FetchType.LAZY)
    private List<CipaMembrospresentes> cipaMembrospresentesList;

    public CipaAprovado() {
    }

    public CipaAprovado(CipaAprovadoPK cipaAprovadoPK) {
        this.cipaAprovadoPK = cipaAprovadoPK;
    }

    public CipaAprovado(int eleicao, String entidade, String registro) {
        this.cipaAprovadoPK = new CipaAprovadoPK(eleicao, entidade, registro);
    }

    public CipaAprovadoPK getCipaAprovadoPK() {
        return cipaAprovadoPK;
    }

    public void setCipaAprovadoPK(CipaAprovadoPK cipaAprovadoPK) {
        this.cipaAprovadoPK = cipaAprovadoPK;
    }

    public Integer getQtdeVotos() {
        return qtdeVotos;
    }

    public void setQtdeVotos(Integer qtdeVotos) {
        this.qtdeVotos = qtdeVotos;
    }

    public Entidade getEntidade1() {
        return entidade1;
    }

    public void setEntidade1(Entidade entidade1) {
        this.entidade1 = entidade1;
    }

    public CipaSituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(CipaSituacao situacao) {
        this.situacao = situacao;
    }

    public CipaInscrito getCipaInscrito() {
        return cipaInscrito;
    }

    public void setCipaInscrito(CipaInscrito cipaInscrito) {
        this.cipaInscrito = cipaInscrito;
    }

    public CipaEleicao getCipaEleicao() {
        return cipaEleicao;
    }

    public void setCipaEleicao(CipaEleicao cipaEleicao) {
        this.cipaEleicao = cipaEleicao;
    }

    public List<CipaMembrospresentes> getCipaMembrospresentesList() {
        return cipaMembrospresentesList;
    }

    public void setCipaMembrospresentesList(List<CipaMembrospresentes> cipaMembrospresentesList) {
        this.cipaMembrospresentesList = cipaMembrospresentesList;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Depends only on the key, so a keyless instance hashes to 0, and changing the key while
        // the object sits in a hash-based collection makes it unfindable there.
        hash += (cipaAprovadoPK != null ? cipaAprovadoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaAprovado)) {
            return false;
        }
        CipaAprovado other = (CipaAprovado) object;
        // Two keyless instances count as equal; votes, situation and associations are never
        // compared.
        if ((this.cipaAprovadoPK == null && other.cipaAprovadoPK != null) || (this.cipaAprovadoPK != null && !this.cipaAprovadoPK.equals(other.cipaAprovadoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.CipaAprovado[ cipaAprovadoPK=" + cipaAprovadoPK + " ]";
    }

}
