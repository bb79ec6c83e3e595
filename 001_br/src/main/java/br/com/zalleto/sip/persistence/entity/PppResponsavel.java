/*
 * Maps one row of PPP_RESPONS, a responsible person of a given PppResponsavelTipo attached to a
 * PppPrincipal, for JPA with auditing. The row is identified by a PppResponsavelPK whose company
 * and registration parts double as the foreign key to the parent, so the key, not the pppPrincipal
 * field, decides where the row is stored. New rows take their item number from GET_NEXT_ITEM, and
 * equals and hashCode rest only on the key.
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
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PPP_RESPONS")
@Audited
public class PppResponsavel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Numbers items per parent and type as the highest existing item plus one, or 1 when none
     * exist, because COALESCE turns the empty MAX into 0. Example: items 1 and 3 under type MB
     * give 4, while type RA still starts at 1.
     */
    public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(p.pppResponsavelPK.item), 0) + 1 FROM PppResponsavel p WHERE p.pppPrincipal.pppPrincipalPK = :pppPrincipal AND p.pppResponsavelPK.fpTipo = :fpTipo";

    @EmbeddedId
    protected PppResponsavelPK pppResponsavelPK;

    @Column(name = "DTINI")
    @Temporal(TemporalType.DATE)
    private Date dataInicio;

    @Column(name = "DTFIM")
    @Temporal(TemporalType.DATE)
    private Date dataFim;

    @Size(max = 11)
    @Column(name = "NIT")
    private String nit;

    @Size(max = 11)
    @Column(name = "CLASSE")
    private String registroClasse;

    @Size(max = 60)
    @Column(name = "NOME")
    private String nome;

    /**
     * Read-only join over EMPRESA and REGISTRO, which are written through the embedded key;
     * setting pppPrincipal alone never changes those columns, so the key must already name the
     * same parent.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private PppPrincipal pppPrincipal;

    public PppResponsavel() {
    }

    public PppResponsavel(PppResponsavelPK pppResponsavelPK) {
        this.pppResponsavelPK = pppResponsavelPK;
    }

    /**
     * Builds the composite key from its four parts and leaves the parent association unset.
     */
    public PppResponsavel(String entidade, String registro, PppResponsavelTipo fpTipo, short item) {
        this.pppResponsavelPK = new PppResponsavelPK(entidade, registro, fpTipo, item);
    }

    public PppResponsavelPK getPppResponsavelPK() {
        return pppResponsavelPK;
    }

    public void setPppResponsavelPK(PppResponsavelPK pppResponsavelPK) {
        this.pppResponsavelPK = pppResponsavelPK;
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

    public String getNit() {
        return nit;
    }

    public void setNit(String nit) {
        this.nit = nit;
    }

    public String getRegistroClasse() {
        return registroClasse;
    }

    public void setRegistroClasse(String classe) {
        this.registroClasse = classe;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public PppPrincipal getPppPrincipal() {
        return pppPrincipal;
    }

    public void setPppPrincipal(PppPrincipal pppPrincipal) {
        this.pppPrincipal = pppPrincipal;
    }

    @Override
    public int hashCode() {
        // The hash comes from the key alone, matching equals, so it changes if the key is replaced
        // after the entity is placed in a hash-based collection.
        int hash = 0;
        hash += (pppResponsavelPK != null ? pppResponsavelPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof PppResponsavel)) {
            return false;
        }
        PppResponsavel other = (PppResponsavel) object;
        if ((this.pppResponsavelPK == null && other.pppResponsavelPK != null) || (this.pppResponsavelPK != null && !this.pppResponsavelPK.equals(other.pppResponsavelPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.PppRespons[ pppResponsPK=" + pppResponsavelPK + " ]";
    }

}
