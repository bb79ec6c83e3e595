/*
 * Maps one row of FGTS amounts for a worker in one reference period, keyed by the composite GrfcPK
 * (company, registration, reference). It also links read-only to the Bases row that has the same
 * three key values. Equality, hashing and the text form all depend only on the key, so two
 * instances with the same key are treated as the same row whatever their amounts.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;

@Entity
@Table(name = "GRFC")
@Audited
public class Grfc implements Serializable {

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected GrfcPK grfcPK;
    /**
     * All amounts are boxed Double, so a column with no value reads as null rather than 0.0, and
     * callers must check for null before doing arithmetic.
     */
    @Column(name = "BASE_FGTS_ANTERIOR")
    private Double baseFgtsAnterior;
    @Column(name = "VALOR_FGTS_ANTERIOR")
    private Double valorFgtsAnterior;
    @Column(name = "BASE_FGTS_ATUAL")
    private Double baseFgtsAtual;
    @Column(name = "VALOR_FGTS_ATUAL")
    private Double valorFgtsAtual;
    @Column(name = "VALOR_AVISO_INDENIZADO")
    private Double valorAvisoIndenizado;
    @Column(name = "FGTS_AVISO_INDENIZADO")
    private Double fgtsAvisoIndenizado;
    @Column(name = "LC110_AVISO_INDENIZADO")
    private Double lc110AvisoIndenizado;
    @Column(name = "SALDO_RESCISORIO")
    private Double saldoRescisorio;
    @Column(name = "MULTA_RESCISORIA")
    private Double multaRescisoria;
    /**
     * The three join columns are the same columns that GrfcPK maps, so they are marked not
     * insertable and not updatable; the key alone writes them, and setBases never changes which
     * Bases row is stored.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
        @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)})
    @OneToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;

    public Grfc() {
    }

    public Grfc(GrfcPK grfcPK) {
        this.grfcPK = grfcPK;
    }

    /**
     * Builds the key from its three parts; the values are not checked here, so the size and null
     * rules on GrfcPK apply only when validation runs.
     */
    public Grfc(String entidade, String registro, int referencia) {
        this.grfcPK = new GrfcPK(entidade, registro, referencia);
    }

    public GrfcPK getGrfcPK() {
        return grfcPK;
    }

    public void setGrfcPK(GrfcPK grfcPK) {
        this.grfcPK = grfcPK;
    }

    public Double getBaseFgtsAnterior() {
        return baseFgtsAnterior;
    }

    public void setBaseFgtsAnterior(Double baseFgtsAnterior) {
        this.baseFgtsAnterior = baseFgtsAnterior;
    }

    public Double getValorFgtsAnterior() {
        return valorFgtsAnterior;
    }

    public void setValorFgtsAnterior(Double valorFgtsAnterior) {
        this.valorFgtsAnterior = valorFgtsAnterior;
    }

    public Double getBaseFgtsAtual() {
        return baseFgtsAtual;
    }

    public void setBaseFgtsAtual(Double baseFgtsAtual) {
        this.baseFgtsAtual = baseFgtsAtual;
    }

    public Double getValorFgtsAtual() {
        return valorFgtsAtual;
    }

    public void setValorFgtsAtual(Double valorFgtsAtual) {
        this.valorFgtsAtual = valorFgtsAtual;
    }

    public Double getValorAvisoIndenizado() {
        return valorAvisoIndenizado;
    }

    public void setValorAvisoIndenizado(Double valorAvisoIndenizado) {
        this.valorAvisoIndenizado = valorAvisoIndenizado;
    }

    public Double getFgtsAvisoIndenizado() {
        return fgtsAvisoIndenizado;
    }

    public void setFgtsAvisoIndenizado(Double fgtsAvisoIndenizado) {
        this.fgtsAvisoIndenizado = fgtsAvisoIndenizado;
    }

    public Double getLc110AvisoIndenizado() {
        return lc110AvisoIndenizado;
    }

    public void setLc110AvisoIndenizado(Double lc110AvisoIndenizado) {
        this.lc110AvisoIndenizado = lc110AvisoIndenizado;
    }

    public Double getSaldoRescisorio() {
        return saldoRescisorio;
    }

    public void setSaldoRescisorio(Double saldoRescisorio) {
        this.saldoRescisorio = saldoRescisorio;
    }

    public Double getMultaRescisoria() {
        return multaRescisoria;
    }

    public void setMultaRescisoria(Double multaRescisoria) {
        this.multaRescisoria = multaRescisoria;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        this.bases = bases;
    }

    @Override
    public int hashCode() {
        // The result is the key's hash, or 0 when there is no key yet, which keeps it consistent
        // with equals.
        int hash = 0;
        hash += (grfcPK != null ? grfcPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        // TODO: Warning - this method won't work in the case the id fields are not set
        if (!(object instanceof Grfc)) {
            return false;
        }
        Grfc other = (Grfc) object;
        // Returns false only when exactly one key is null or the keys differ; two instances that
        // both have a null key therefore count as equal.
        if ((this.grfcPK == null && other.grfcPK != null) || (this.grfcPK != null && !this.grfcPK.equals(other.grfcPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Shows only the key, and so relies on GrfcPK.toString for the company, registration and
        // reference.
        return "entity.Grfc[ grfcPK=" + grfcPK + " ]";
    }

}
