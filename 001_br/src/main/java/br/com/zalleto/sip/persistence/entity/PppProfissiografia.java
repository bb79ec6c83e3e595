/*
 * Maps one PPP_PROFIS row, a dated free-text description attached to a PppPrincipal. It follows
 * the same scheme as the lotacao rows: a key of the parent's EMPRESA and REGISTRO plus ITEM, a
 * read-only many-to-one back to the parent, and GET_NEXT_ITEM to choose the ITEM before a new row
 * is keyed. Identity rests on the key alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_PROFIS")
@Audited
public class PppProfissiografia implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Callers must bind the parent key under the exact name :ppPrincipalPK, which differs from the
     * name the lotacao query uses. A parent with no rows gives 1, and items 1 and 3 give 4, so
     * gaps are not filled.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(p.pppProfissiografiaPK.item), 0) + 1 "
            + "FROM PppProfissiografia p "
            + "WHERE p.pppPrincipal.pppPrincipalPK = :ppPrincipalPK";
    
    @EmbeddedId
    protected PppProfissiografiaPK pppProfissiografiaPK;
    @Temporal(TemporalType.DATE)
    @Column(name = "DTINI")
    private Date dataInicio;
    @Temporal(TemporalType.DATE)
    @Column(name = "DTFIM")
    private Date dataFim;
    /**
     * The size limit equals Integer.MAX_VALUE, so the description is in practice unbounded.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * Read-only link over the key's EMPRESA and REGISTRO columns. The key chooses the parent;
     * setPppPrincipal does not.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PppPrincipal pppPrincipal;

    public PppProfissiografia() {
    }

    public PppProfissiografia(PppProfissiografiaPK pppProfissiografiaPK) {
        this.pppProfissiografiaPK = pppProfissiografiaPK;
    }

    /**
     * entidade goes into EMPRESA. item is the per-parent number, such as one returned by
     * GET_NEXT_ITEM.
     */
    public PppProfissiografia(String entidade, String registro, short item) {
        this.pppProfissiografiaPK = new PppProfissiografiaPK(entidade, registro, item);
    }

    public PppProfissiografiaPK getPppProfissiografiaPK() {
        return pppProfissiografiaPK;
    }

    public void setPppProfissiografiaPK(PppProfissiografiaPK pppProfissiografiaPK) {
        this.pppProfissiografiaPK = pppProfissiografiaPK;
    }

    public Date getDataInicio() {
        return dataInicio;
    }

    public void setDataInicio(Date dtini) {
        this.dataInicio = dtini;
    }

    public Date getDataFim() {
        return dataFim;
    }

    public void setDataFim(Date dataFim) {
        this.dataFim = dataFim;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public PppPrincipal getPppPrincipal() {
        return pppPrincipal;
    }

    public void setPppPrincipal(PppPrincipal pppPrincipal) {
        this.pppPrincipal = pppPrincipal;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        // Uses only the key's hash, or 0 without a key, which matches equals.
        hash += (pppProfissiografiaPK != null ? pppProfissiografiaPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppProfissiografia)) {
            return false;
        }
        PppProfissiografia other = (PppProfissiografia) object;
        // Fails on a key mismatch either way. Two rows without keys count as equal.
        if ((this.pppProfissiografiaPK == null && other.pppProfissiografiaPK != null) || (this.pppProfissiografiaPK != null && !this.pppProfissiografiaPK.equals(other.pppProfissiografiaPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the label entity.PppProfis and delegates the key part to
        // PppProfissiografiaPK.toString.
        return "entity.PppProfis[ pppProfisPK=" + pppProfissiografiaPK + " ]";
    }
    
}
