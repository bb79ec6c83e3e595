/*
 * Stores one collective vacation movement. It is a header row in MOVTOFERIAS_COLETIVO with the
 * payment month and year, the leave dates, the bonus and payment day counts and document data.
 * Each header belongs to one Entidade and owns item rows that link it to individual vacation
 * movements. The items list is mapped by the items' feriasMovimentoColetivo field with
 * CascadeType.ALL, so persisting, merging or removing a header does the same to the items in that
 * list. Equality and hashing rest on codigo alone, so codigo should be set before an instance goes
 * into a hash-based collection.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVTOFERIAS_COLETIVO")
@Audited
public class FeriasMovimentoColetivo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No id generator is declared, so the caller must set the key through a constructor or
     * setCodigo before the row is persisted.
     */
    @Id
    @Basic(optional = false)
    @NotNull
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Inclusion timestamp. The item queries keep only headers whose value falls inside the
     * requested period, and a null here fails the BETWEEN test, so that header is left out of
     * those results.
     */
    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dhinclusao;

    /**
     * Both payment fields are required text checked by Bean Validation: the month holds 1 to 2
     * characters (for example "7") and the year 1 to 4.
     */
    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 2)
    @Column(name = "PAGTOMES")
    private String pagtomes;

    @Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 4)
    @Column(name = "PAGTOANO")
    private String pagtoano;

    /**
     * Start of the leave period. The item queries that report absences skip headers whose start
     * date is null.
     */
    @Column(name = "GOZOINI")
    @Temporal(TemporalType.DATE)
    private Date gozoInicio;
    @Column(name = "GOZOFIM")
    @Temporal(TemporalType.DATE)
    private Date gozoFim;
    @Column(name = "DIASABONO")
    private Short diasabono;
    /**
     * Written through the Hibernate custom type registered as BooleanTypeSip, which decides how
     * the flag is stored in the column.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "APENASABONO")
    private Boolean apenasabono;
    @Column(name = "PAGTODIAS")
    private Short pagtodias;
    @Type(type = "BooleanTypeSip")
    @Column(name = "APENASTERCO")
    private Boolean apenasterco;
    @Column(name = "SOMENTE_RECIBO")
    private Boolean somenteRecibo;
    @Column(name = "DTPREVPAG")
    @Temporal(TemporalType.DATE)
    private Date dtprevpag;

    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date datadoc;
    @Column(name = "TIPOLEGAL")
    private Integer tipolegal;
    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numdoc;

    /**
     * Required link to the owning Entidade through the EMPRESA column, loaded lazily. The
     * constructors leave it unset, so it must be assigned before insert.
     */
    @JoinColumn(name = "EMPRESA", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Entidade entidade;

    /**
     * Inverse side of the relation, loaded lazily; the item's feriasMovimentoColetivo field owns
     * it. The field stays null on a new instance until it is set or loaded.
     */
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "feriasMovimentoColetivo", fetch = FetchType.LAZY)
    private List<FeriasMovimentoColetivoItens> movimentoColetivoItens;

    public FeriasMovimentoColetivo() {
    }

    public FeriasMovimentoColetivo(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Fills the key and the two required payment fields. Entidade and the other columns still have
     * to come from setters.
     */
    public FeriasMovimentoColetivo(Integer codigo, String pagtomes, String pagtoano) {
        this.codigo = codigo;
        this.pagtomes = pagtomes;
        this.pagtoano = pagtoano;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDhinclusao() {
        return dhinclusao;
    }

    public void setDhinclusao(Date dhinclusao) {
        this.dhinclusao = dhinclusao;
    }

    public String getPagtomes() {
        return pagtomes;
    }

    public void setPagtomes(String pagtomes) {
        this.pagtomes = pagtomes;
    }

    public String getPagtoano() {
        return pagtoano;
    }

    public void setPagtoano(String pagtoano) {
        this.pagtoano = pagtoano;
    }

    public Date getGozoInicio() {
        return gozoInicio;
    }

    public void setGozoInicio(Date gozoInicio) {
        this.gozoInicio = gozoInicio;
    }

    public Date getGozoFim() {
        return gozoFim;
    }

    public void setGozoFim(Date gozoFim) {
        this.gozoFim = gozoFim;
    }

    public Short getDiasabono() {
        return diasabono;
    }

    public void setDiasabono(Short diasabono) {
        this.diasabono = diasabono;
    }

    public Short getPagtodias() {
        return pagtodias;
    }

    public void setPagtodias(Short pagtodias) {
        this.pagtodias = pagtodias;
    }

    public Boolean getApenasabono() {
        return apenasabono;
    }

    public void setApenasabono(Boolean apenasabono) {
        this.apenasabono = apenasabono;
    }

    public Boolean getApenasterco() {
        return apenasterco;
    }

    public void setApenasterco(Boolean apenasterco) {
        this.apenasterco = apenasterco;
    }

    public Boolean getSomenteRecibo() {
        return somenteRecibo;
    }

    public void setSomenteRecibo(Boolean somenteRecibo) {
        this.somenteRecibo = somenteRecibo;
    }

    public Date getDtprevpag() {
        return dtprevpag;
    }

    public void setDtprevpag(Date dtprevpag) {
        this.dtprevpag = dtprevpag;
    }

    public Date getDatadoc() {
        return datadoc;
    }

    public void setDatadoc(Date datadoc) {
        this.datadoc = datadoc;
    }

    public Integer getTipolegal() {
        return tipolegal;
    }

    public void setTipolegal(Integer tipolegal) {
        this.tipolegal = tipolegal;
    }

    public String getNumdoc() {
        return numdoc;
    }

    public void setNumdoc(String numdoc) {
        this.numdoc = numdoc;
    }

    public Entidade getEntidade() {
        return entidade;
    }

    public void setEntidade(Entidade entidade) {
        this.entidade = entidade;
    }

    public List<FeriasMovimentoColetivoItens> getMovimentoColetivoItens() {
        return movimentoColetivoItens;
    }

    public void setMovimentoColetivoItens(List<FeriasMovimentoColetivoItens> movimentoColetivoItens) {
        this.movimentoColetivoItens = movimentoColetivoItens;
    }

    /**
     * Returns the hash of codigo, or 0 when it is unset, which matches equals because equals also
     * looks only at codigo.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (codigo != null ? codigo.hashCode() : 0);
        return hash;
    }

    /**
     * The instanceof test rejects null and unrelated types but accepts subclasses. Two instances
     * whose codigo is null on both sides compare equal: with two new unsaved headers, neither
     * branch fires and the method returns true.
     */
    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof FeriasMovimentoColetivo)) {
            return false;
        }
        FeriasMovimentoColetivo other = (FeriasMovimentoColetivo) object;
        if ((this.codigo == null && other.codigo != null) || (this.codigo != null && !this.codigo.equals(other.codigo))) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the key, so it never touches the lazy Entidade or the items.
     */
    @Override
    public String toString() {
        return "entity.MovtoferiasColetivo[ codigo=" + codigo + " ]";
    }

}
