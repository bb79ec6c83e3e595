/*
 * Maps one CIPA_MEMBROSPRESENTES row keyed by CipaMembrospresentesPK, whose constructor takes
 * company, election, a document id and registration. Each row belongs to one CipaAprovado, located
 * through its ELEICAO, EMPRESA and REGISTRO columns; that link is read-only, so setCipaAprovado
 * never writes those columns. It is the owning side of CipaAprovado.cipaMembrospresentesList, so
 * removing that approval cascades the removal to this row.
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
@Table(name = "CIPA_MEMBROSPRESENTES")
@Audited
public class CipaMembrospresentes implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Equality and hashing delegate to this key's own equals and hashCode.
     */
    @EmbeddedId
    protected CipaMembrospresentesPK cipaMembrospresentesPK;
    /**
     * Many rows can point to the same approval, which is loaded only on first access.
     */
    @JoinColumns({
            @JoinColumn(name = "ELEICAO", referencedColumnName = "ELEICAO", insertable = false, updatable = false),
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private CipaAprovado cipaAprovado;

    public CipaMembrospresentes() {
    }

    public CipaMembrospresentes(CipaMembrospresentesPK cipaMembrospresentesPK) {
        this.cipaMembrospresentesPK = cipaMembrospresentesPK;
    }

    /**
     * Argument order differs from the other CIPA entities: company comes first, then election,
     * document id and registration.
     */
    public CipaMembrospresentes(String entidade, int eleicao, int idDocumento, String registro) {
        this.cipaMembrospresentesPK = new CipaMembrospresentesPK(entidade, eleicao, idDocumento, registro);
    }

    public CipaMembrospresentesPK getCipaMembrospresentesPK() {
        return cipaMembrospresentesPK;
    }

    public void setCipaMembrospresentesPK(CipaMembrospresentesPK cipaMembrospresentesPK) {
        this.cipaMembrospresentesPK = cipaMembrospresentesPK;
    }

    public CipaAprovado getCipaAprovado() {
        return cipaAprovado;
    }

    public void setCipaAprovado(CipaAprovado cipaAprovado) {
        this.cipaAprovado = cipaAprovado;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (cipaMembrospresentesPK != null ? cipaMembrospresentesPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CipaMembrospresentes)) {
            return false;
        }
        CipaMembrospresentes other = (CipaMembrospresentes) object;
        // Two keyless instances compare equal; otherwise the keys' equals decides.
        if ((this.cipaMembrospresentesPK == null && other.cipaMembrospresentesPK != null) || (this.cipaMembrospresentesPK != null && !this.cipaMembrospresentesPK.equals(other.cipaMembrospresentesPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows just the key and leaves the lazy approval unloaded.
        return "entity.CipaMembrospresentes[ cipaMembrospresentesPK=" + cipaMembrospresentesPK + " ]";
    }

}
