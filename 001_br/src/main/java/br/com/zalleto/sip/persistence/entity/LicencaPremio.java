/*
 * JPA entity for table LICENCA_PREMIO, identified by an embedded composite key and tied
 * many-to-one to a Trabalhador. The join columns are shared with the key and mapped read-only, so
 * setTrabalhador copies the worker's key parts into this key; that copy is what actually fills
 * those columns. The entity owns its LicencaPremioMovimento list, and persistence operations
 * cascade to it. Two JPQL strings are kept here: one lists a worker's rows ordered by item, and
 * one computes the next item number for that worker.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "LICENCA_PREMIO")
@Audited
public class LicencaPremio implements Serializable {

    /**
     * Binds :trabalhadorPK and returns that worker's rows sorted by the item part of the composite
     * key.
     */
    public static final String FIND_BY_TRABALHADOR = ""
            + "SELECT l "
            + "FROM LicencaPremio l "
            + "WHERE l.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY l.licencaPremioPK.item";

    /**
     * coalesce turns the empty max into 0, so a worker with no rows gets 1. With items 1, 2 and 5
     * it yields 6, because it takes max+1 and never fills gaps.
     */
    public static final String GET_NEXT_ITEM = ""
            + "select coalesce(max(l.licencaPremioPK.item), 0) + 1 "
            + "from LicencaPremio l "
            + "where l.trabalhador.trabalhadorPK = :trabalhadorPK";

    private static final long serialVersionUID = 1L;

    /**
     * Kept protected and created on demand by getLicencaPremioPK, so the key parts can be set
     * before a full key object exists.
     */
    @EmbeddedId
    protected LicencaPremioPK licencaPremioPK;
    @Column(name = "AQUISINI")
    @Temporal(TemporalType.DATE)
    private Date aquisitivoInicio;
    @Column(name = "AQUISFIM")
    @Temporal(TemporalType.DATE)
    private Date aquisitivoFim;
    @Column(name = "VENCIDO")
    @Type(type = "BooleanTypeSip")
    private Boolean vencido;
    @Type(type = "BooleanTypeSip")
    @Column(name = "PAGO")
    private Boolean pago;
    /**
     * Required both by the mapping and by bean validation, so a null codigo is rejected before any
     * insert is attempted.
     */
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "SUSPENSOES")
    private Short suspensoes;
    @Type(type = "BooleanTypeSip")
    @Column(name = "CANCELADO")
    private Boolean cancelado;
    /**
     * Bean validation rejects text longer than 512 characters.
     */
    @Size(max = 512)
    @Column(name = "OBS")
    private String obs;
    /**
     * EMPRESA and REGISTRO are also key columns, so this relation is neither insertable nor
     * updatable. Assigning a different Trabalhador changes the stored columns only because
     * setTrabalhador rewrites the key as well.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * The movement side holds the foreign key. Because orphanRemoval is set, dropping an element
     * from this list deletes its row on flush.
     */
    @OneToMany(cascade = CascadeType.ALL, orphanRemoval = true, mappedBy = "licencaPremio", fetch = FetchType.LAZY)
    private List<LicencaPremioMovimento> movimentoList;

    public LicencaPremio() {
    }

    public LicencaPremio(LicencaPremioPK licencaPremioPK) {
        this.licencaPremioPK = licencaPremioPK;
    }

    public LicencaPremio(LicencaPremioPK licencaPremioPK, int codigo) {
        this.licencaPremioPK = licencaPremioPK;
        this.codigo = codigo;
    }

    public LicencaPremio(String entidade, String registro, short item) {
        this.licencaPremioPK = new LicencaPremioPK(entidade, registro, item);
    }

    /**
     * Never returns null. On first access it creates an empty key, which setTrabalhador then fills
     * in.
     */
    public LicencaPremioPK getLicencaPremioPK() {
        if (licencaPremioPK == null) {
            licencaPremioPK = new LicencaPremioPK();
        }
        return licencaPremioPK;
    }

    public void setLicencaPremioPK(LicencaPremioPK licencaPremioPK) {
        this.licencaPremioPK = licencaPremioPK;
    }

    public Date getAquisitivoInicio() {
        return aquisitivoInicio;
    }

    public void setAquisitivoInicio(Date aquisini) {
        this.aquisitivoInicio = aquisini;
    }

    public Date getAquisitivoFim() {
        return aquisitivoFim;
    }

    public void setAquisitivoFim(Date aquisfim) {
        this.aquisitivoFim = aquisfim;
    }

    public Boolean getVencido() {
        return vencido;
    }

    public void setVencido(Boolean vencido) {
        this.vencido = vencido;
    }

    public Boolean getPago() {
        return pago;
    }

    public void setPago(Boolean pago) {
        this.pago = pago;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Short getSuspensoes() {
        return suspensoes;
    }

    public void setSuspensoes(Short suspensoes) {
        this.suspensoes = suspensoes;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Keeps the key in step with the relation. A worker keyed (E, R) sets entidade=E and
     * registro=R and leaves item unchanged; null clears both parts.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            getLicencaPremioPK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            getLicencaPremioPK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            getLicencaPremioPK().setEntidade(null);
            getLicencaPremioPK().setRegistro(null);
        }
    }

    public List<LicencaPremioMovimento> getMovimentoList() {
        return movimentoList;
    }

    public void setMovimentoList(List<LicencaPremioMovimento> movtolicencapremioList) {
        this.movimentoList = movtolicencapremioList;
    }

    public Boolean getCancelado() {
        return cancelado;
    }

    public void setCancelado(Boolean cancelado) {
        this.cancelado = cancelado;
    }

    /**
     * Derived only from the key, which keeps it consistent with equals. If the key changes while
     * the object sits in a hashed collection, the object lands in the wrong bucket.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (licencaPremioPK != null ? licencaPremioPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof LicencaPremio)) {
            return false;
        }
        LicencaPremio other = (LicencaPremio) object;
        // Only the composite key is compared; dates, flags, codigo and obs play no part in
        // equality.
        if ((this.licencaPremioPK == null && other.licencaPremioPK != null) || (this.licencaPremioPK != null && !this.licencaPremioPK.equals(other.licencaPremioPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so the lazy trabalhador and movimentoList associations are not
        // touched.
        return "entity.LicencaPremio[ licencaPremioPK=" + licencaPremioPK + " ]";
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

}
