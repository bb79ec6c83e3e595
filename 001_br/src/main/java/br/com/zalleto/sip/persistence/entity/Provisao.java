/*
 * JPA entity mapped to the PROVISAO table. Each row holds numeric values, dates and text columns
 * under a composite key of EMPRESA, REGISTRO and REFERENCIA. The key lives in the embedded
 * ProvisaoPK, and the same three columns also join the row to one Bases entity, which is loaded
 * lazily the first time getBases is used. Every other member is a plain accessor with no
 * computation, so these values are worked out outside this class. Identity for equals, hashCode
 * and toString rests on the key alone.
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

@Entity
@Table(name = "PROVISAO")
@Audited // auditoria (registro de auditoria)
public class Provisao implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Composite key. Its three columns are written only through this field, so it must be set
     * before persisting, and it alone decides equality and hash code.
     */
    @EmbeddedId
    private ProvisaoPK provisaoPK;
    /**
     * Numeric columns use boxed Double and Short, so a SQL NULL reads back as null rather than
     * zero; callers must null-check before arithmetic or unboxing.
     */
    @Column(name = "ALIQUOTA_FAP")
    private Double aliquotaFap;
    /**
     * The DATE temporal type stores only the calendar day, so any time-of-day part of a Date set
     * here is lost on the round trip through the database.
     */
    @Column(name = "AQUISFIM")
    @Temporal(TemporalType.DATE)
    private Date aquisfim;
    @Column(name = "AQUISINI")
    @Temporal(TemporalType.DATE)
    private Date aquisini;
    @Column(name = "BASE_13O_SALARIO")
    private Double base13oSalario;
    @Column(name = "BASE_FERIAS")
    private Double baseFerias;
    @Column(name = "DIASPAGTORESTANTE")
    private Short diaspagtorestante;
    @Column(name = "DIVISOR_FERIAS")
    private Short divisorFerias;
    /**
     * Text columns are mapped as they are, with no length or value checks here, so whatever String
     * is set is what gets written.
     */
    @Column(name = "HOUVE_FECHAMENTO_13SALARIO")
    private String houveFechamento13salario;
    @Column(name = "OPERADOR_RAIO_X")
    private String operadorRaioX;
    @Column(name = "PATRONAL_13O_SALARIO")
    private Double patronal13oSalario;
    @Column(name = "PATRONAL_FERIAS")
    private Double patronalFerias;
    @Column(name = "TAXA_FGTS")
    private Double taxaFgts;
    @Column(name = "TERCOFERIAS")
    private Double tercoferias;
    @Column(name = "TOTAL_ADTO13SALARIO_TIPO1")
    private Double totalAdto13salarioTipo1;
    @Column(name = "TOTAL_ADTO13SALARIO_TIPO4")
    private Double totalAdto13salarioTipo4;
    @Column(name = "TXACIDENTES")
    private Double txacidentes;
    @Column(name = "TXEMPRESA")
    private Double txempresa;
    @Column(name = "TXTERCEIROS")
    private Double txterceiros;
    @Column(name = "VALOR_13O_ACUMULADO")
    private Double valor13oAcumulado;
    @Column(name = "VALOR_13O_MES")
    private Double valor13oMes;
    @Column(name = "VALOR_FERIAS_ACUMULADO")
    private Double valorFeriasAcumulado;
    @Column(name = "VALOR_FERIAS_MES")
    private Double valorFeriasMes;
    @Column(name = "VALOR_FGTS_13OSALARIO")
    private Double valorFgts13osalario;
    @Column(name = "VALOR_FGTS_FERIAS")
    private Double valorFgtsFerias;
    /**
     * This join reuses the key columns, so it is marked not insertable and not updatable, which
     * keeps them written once through provisaoPK. Calling setBases therefore never changes which
     * row is stored; the Bases referenced is the one whose EMPRESA, REGISTRO and REFERENCIA match
     * the key. optional=false marks the reference as always present, and lazy fetch defers reading
     * Bases until first use, which needs an open persistence context at that moment.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false),
            @JoinColumn(name = "REFERENCIA", referencedColumnName = "REFERENCIA", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Bases bases;

    /**
     * getId and setId are aliases of getProvisaoPK and setProvisaoPK. Both pairs read and write
     * the same field, so a change made through either is seen by the other.
     */
    public ProvisaoPK getId() {
        return provisaoPK;
    }

    public void setId(ProvisaoPK provisaoPK) {
        this.provisaoPK = provisaoPK;
    }

    public ProvisaoPK getProvisaoPK() {
        return provisaoPK;
    }

    public void setProvisaoPK(ProvisaoPK provisaoPK) {
        this.provisaoPK = provisaoPK;
    }

    public Double getAliquotaFap() {
        return aliquotaFap;
    }

    public void setAliquotaFap(Double aliquotaFap) {
        this.aliquotaFap = aliquotaFap;
    }

    public Date getAquisfim() {
        return aquisfim;
    }

    public void setAquisfim(Date aquisfim) {
        this.aquisfim = aquisfim;
    }

    public Date getAquisini() {
        return aquisini;
    }

    public void setAquisini(Date aquisini) {
        this.aquisini = aquisini;
    }

    public Double getBase13oSalario() {
        return base13oSalario;
    }

    public void setBase13oSalario(Double base13oSalario) {
        this.base13oSalario = base13oSalario;
    }

    public Double getBaseFerias() {
        return baseFerias;
    }

    public void setBaseFerias(Double baseFerias) {
        this.baseFerias = baseFerias;
    }

    public Short getDiaspagtorestante() {
        return diaspagtorestante;
    }

    public void setDiaspagtorestante(Short diaspagtorestante) {
        this.diaspagtorestante = diaspagtorestante;
    }

    public Short getDivisorFerias() {
        return divisorFerias;
    }

    public void setDivisorFerias(Short divisorFerias) {
        this.divisorFerias = divisorFerias;
    }

    public String getHouveFechamento13salario() {
        return houveFechamento13salario;
    }

    public void setHouveFechamento13salario(String houveFechamento13salario) {
        this.houveFechamento13salario = houveFechamento13salario;
    }

    public String getOperadorRaioX() {
        return operadorRaioX;
    }

    public void setOperadorRaioX(String operadorRaioX) {
        this.operadorRaioX = operadorRaioX;
    }

    public Double getPatronal13oSalario() {
        return patronal13oSalario;
    }

    public void setPatronal13oSalario(Double patronal13oSalario) {
        this.patronal13oSalario = patronal13oSalario;
    }

    public Double getPatronalFerias() {
        return patronalFerias;
    }

    public void setPatronalFerias(Double patronalFerias) {
        this.patronalFerias = patronalFerias;
    }

    public Double getTaxaFgts() {
        return taxaFgts;
    }

    public void setTaxaFgts(Double taxaFgts) {
        this.taxaFgts = taxaFgts;
    }

    public Double getTercoferias() {
        return tercoferias;
    }

    public void setTercoferias(Double tercoferias) {
        this.tercoferias = tercoferias;
    }

    public Double getTotalAdto13salarioTipo1() {
        return totalAdto13salarioTipo1;
    }

    public void setTotalAdto13salarioTipo1(Double totalAdto13salarioTipo1) {
        this.totalAdto13salarioTipo1 = totalAdto13salarioTipo1;
    }

    public Double getTotalAdto13salarioTipo4() {
        return totalAdto13salarioTipo4;
    }

    public void setTotalAdto13salarioTipo4(Double totalAdto13salarioTipo4) {
        this.totalAdto13salarioTipo4 = totalAdto13salarioTipo4;
    }

    public Double getTxacidentes() {
        return txacidentes;
    }

    public void setTxacidentes(Double txacidentes) {
        this.txacidentes = txacidentes;
    }

    public Double getTxempresa() {
        return txempresa;
    }

    public void setTxempresa(Double txempresa) {
        this.txempresa = txempresa;
    }

    public Double getTxterceiros() {
        return txterceiros;
    }

    public void setTxterceiros(Double txterceiros) {
        this.txterceiros = txterceiros;
    }

    public Double getValor13oAcumulado() {
        return valor13oAcumulado;
    }

    public void setValor13oAcumulado(Double valor13oAcumulado) {
        this.valor13oAcumulado = valor13oAcumulado;
    }

    public Double getValor13oMes() {
        return valor13oMes;
    }

    public void setValor13oMes(Double valor13oMes) {
        this.valor13oMes = valor13oMes;
    }

    public Double getValorFeriasAcumulado() {
        return valorFeriasAcumulado;
    }

    public void setValorFeriasAcumulado(Double valorFeriasAcumulado) {
        this.valorFeriasAcumulado = valorFeriasAcumulado;
    }

    public Double getValorFeriasMes() {
        return valorFeriasMes;
    }

    public void setValorFeriasMes(Double valorFeriasMes) {
        this.valorFeriasMes = valorFeriasMes;
    }

    public Double getValorFgts13osalario() {
        return valorFgts13osalario;
    }

    public void setValorFgts13osalario(Double valorFgts13osalario) {
        this.valorFgts13osalario = valorFgts13osalario;
    }

    public Double getValorFgtsFerias() {
        return valorFgtsFerias;
    }

    public void setValorFgtsFerias(Double valorFgtsFerias) {
        this.valorFgtsFerias = valorFgtsFerias;
    }

    public Bases getBases() {
        return bases;
    }

    public void setBases(Bases bases) {
        this.bases = bases;
    }

    /**
     * The hash comes only from the key, as 31 * 1 + provisaoPK.hashCode(), or 31 when the key is
     * null. Changing the key after the entity is placed in a HashSet or HashMap leaves it under
     * its old hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((provisaoPK == null) ? 0 : provisaoPK.hashCode());
        return result;
    }

    /**
     * Two instances are equal when they are the same class and their keys are equal; two instances
     * with null keys also count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // This compares exact classes, not instanceof, so an instance of any subclass never equals
        // a plain Provisao, even with the same key.
        if (getClass() != obj.getClass())
            return false;
        Provisao other = (Provisao) obj;
        if (provisaoPK == null) {
            if (other.provisaoPK != null)
                return false;
        } else if (!provisaoPK.equals(other.provisaoPK))
            return false;
        return true;
    }

    @Override
    public String toString() {
        // Only the key is shown, so logging an instance never touches the lazy bases association.
        return "Provisao [provisaoPK=" + provisaoPK + "]";
    }

}
