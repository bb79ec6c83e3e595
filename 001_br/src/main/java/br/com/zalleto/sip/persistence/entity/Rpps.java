/*
 * Maps a row of RPPS holding a set of numeric figures for one worker and reference, keyed by the
 * embedded RppsPK. The numeric columns are plain nullable Double fields with no arithmetic between
 * them, so totals such as totalPatronal are stored exactly as the caller sets them. The worker and
 * reference links use the EMPRESA, REGISTRO and REFERENCIA columns as read-only joins, and this
 * class never writes them. Equality and hashing delegate entirely to the key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "RPPS")
@Audited
public class Rpps implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The key is the only state that equals, hashCode and toString read, so it must be set before
     * the entity is compared or hashed.
     */
    @EmbeddedId
    protected RppsPK rppsPK;
    /**
     * These are boxed Doubles, so an absent value reads as null rather than 0; arithmetic on them
     * must handle null.
     */
    @Column(name = "BASEMES")
    private Double basemes;
    @Column(name = "BASE13")
    private Double base13;
    @Column(name = "VALORMES")
    private Double valormes;
    @Column(name = "VALOR13")
    private Double valor13;
    @Column(name = "BRUTO")
    private Double bruto;
    @Column(name = "TXPATRONAL")
    private Double txpatronal;
    @Column(name = "VLPATRONALMES")
    private Double vlpatronalmes;
    @Column(name = "VLPATRONAL13")
    private Double vlpatronal13;
    @Column(name = "TXACIDENTE")
    private Double txacidente;
    @Column(name = "VLACIDENTEMES")
    private Double vlacidentemes;
    @Column(name = "VLACIDENTE13")
    private Double vlacidente13;
    @Column(name = "TXTERCEIRO")
    private Double txterceiro;
    @Column(name = "VLTERCEIROMES")
    private Double vlterceiromes;
    @Column(name = "VLTERCEIRO13")
    private Double vlterceiro13;
    /**
     * Not derived from the rate and value fields above; nothing in this class recomputes it when
     * they change.
     */
    @Column(name = "TOTAL_PATRONAL")
    private Double totalPatronal;
    /**
     * insertable and updatable are false, so the worker is loaded from EMPRESA and REGISTRO, and
     * setTrabalhador does not change those columns; whatever mapping writes them must already hold
     * matching values. LAZY fetch loads the worker on first access, which needs an open
     * persistence context.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Same read-only arrangement for REFERENCIA, joined to the CODIGO column of Referencia.
     */
    @JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Referencia referencia1;

    public Rpps() {
    }

    public Rpps(RppsPK rppsPK) {
        this.rppsPK = rppsPK;
    }

    /**
     * Builds the key from its three parts in one step: new Rpps("001", "000123", 5) wraps new
     * RppsPK("001", "000123", 5).
     */
    public Rpps(String entidade, String registro, int referencia) {
        this.rppsPK = new RppsPK(entidade, registro, referencia);
    }

    public RppsPK getRppsPK() {
        return rppsPK;
    }

    public void setRppsPK(RppsPK rppsPK) {
        this.rppsPK = rppsPK;
    }

    public Double getBasemes() {
        return basemes;
    }

    public void setBasemes(Double basemes) {
        this.basemes = basemes;
    }

    public Double getBase13() {
        return base13;
    }

    public void setBase13(Double base13) {
        this.base13 = base13;
    }

    public Double getValormes() {
        return valormes;
    }

    public void setValormes(Double valormes) {
        this.valormes = valormes;
    }

    public Double getValor13() {
        return valor13;
    }

    public void setValor13(Double valor13) {
        this.valor13 = valor13;
    }

    public Double getBruto() {
        return bruto;
    }

    public void setBruto(Double bruto) {
        this.bruto = bruto;
    }

    public Double getTxpatronal() {
        return txpatronal;
    }

    public void setTxpatronal(Double txpatronal) {
        this.txpatronal = txpatronal;
    }

    public Double getVlpatronalmes() {
        return vlpatronalmes;
    }

    public void setVlpatronalmes(Double vlpatronalmes) {
        this.vlpatronalmes = vlpatronalmes;
    }

    public Double getVlpatronal13() {
        return vlpatronal13;
    }

    public void setVlpatronal13(Double vlpatronal13) {
        this.vlpatronal13 = vlpatronal13;
    }

    public Double getTxacidente() {
        return txacidente;
    }

    public void setTxacidente(Double txacidente) {
        this.txacidente = txacidente;
    }

    public Double getVlacidentemes() {
        return vlacidentemes;
    }

    public void setVlacidentemes(Double vlacidentemes) {
        this.vlacidentemes = vlacidentemes;
    }

    public Double getVlacidente13() {
        return vlacidente13;
    }

    public void setVlacidente13(Double vlacidente13) {
        this.vlacidente13 = vlacidente13;
    }

    public Double getTxterceiro() {
        return txterceiro;
    }

    public void setTxterceiro(Double txterceiro) {
        this.txterceiro = txterceiro;
    }

    public Double getVlterceiromes() {
        return vlterceiromes;
    }

    public void setVlterceiromes(Double vlterceiromes) {
        this.vlterceiromes = vlterceiromes;
    }

    public Double getVlterceiro13() {
        return vlterceiro13;
    }

    public void setVlterceiro13(Double vlterceiro13) {
        this.vlterceiro13 = vlterceiro13;
    }

    public Double getTotalPatronal() {
        return totalPatronal;
    }

    public void setTotalPatronal(Double totalPatronal) {
        this.totalPatronal = totalPatronal;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Only replaces the reference and leaves rppsPK untouched, so passing a worker with a
     * different key makes the link and the key disagree.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Referencia getReferencia1() {
        return referencia1;
    }

    public void setReferencia1(Referencia referencia1) {
        this.referencia1 = referencia1;
    }

    @Override
    public int hashCode() {
        // Equals the key's own hash, or 0 when rppsPK is null.
        int hash = 0;
        hash += (rppsPK != null ? rppsPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Rpps)) {
            return false;
        }
        Rpps other = (Rpps) object;
        // Two instances with null keys compare equal; otherwise the result is whatever
        // RppsPK.equals returns.
        if ((this.rppsPK == null && other.rppsPK != null) || (this.rppsPK != null && !this.rppsPK.equals(other.rppsPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.Rpps[ rppsPK=" + rppsPK + " ]";
    }

}
