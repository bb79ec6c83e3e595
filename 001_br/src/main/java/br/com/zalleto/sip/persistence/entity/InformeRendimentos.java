/*
 * JPA entity for one row of INFORME_RENDIMENTOS, identified by the embedded three-part key
 * (EMPRESA, REGISTRO, EXERCICIO) from InformeRendimentosPK. It holds a short code, seventeen
 * nullable Double value columns and a beneficiaries text. It also has lazy many-to-one links to
 * Vinculo, Trabalhador, Subdivisao and Divisao, which reuse the EMPRESA key column and are
 * therefore mapped read-only. Only the DEPDESPESA link to Unidade is written through this entity.
 * Equality and hashing depend only on the key, so two instances loaded for the same key are
 * interchangeable in sets and maps.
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
import javax.validation.constraints.Size;

@Entity
@Table(name = "INFORME_RENDIMENTOS")
@Audited
public class InformeRendimentos implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The EMPRESA and REGISTRO columns of this key also appear in the join columns below, so those
     * joins must be insertable=false and updatable=false to avoid mapping one column as writable
     * twice.
     */
    @EmbeddedId
    protected InformeRendimentosPK informeRendimentosPK;
    /**
     * Bean validation rejects values longer than 4 characters, so a 5-character code fails before
     * any write.
     */
    @Size(max = 4)
    @Column(name = "CODRETDIRF")
    private String codretdirf;
    /**
     * The wrapper type Double lets an empty column read back as null rather than 0.0, so callers
     * must null-check before doing arithmetic.
     */
    @Column(name = "VAL_3_01")
    private Double val301;
    @Column(name = "VAL_3_02")
    private Double val302;
    @Column(name = "VAL_3_03")
    private Double val303;
    @Column(name = "VAL_3_04")
    private Double val304;
    @Column(name = "VAL_3_05")
    private Double val305;
    @Column(name = "VAL_4_01")
    private Double val401;
    @Column(name = "VAL_4_02")
    private Double val402;
    @Column(name = "VAL_4_03")
    private Double val403;
    @Column(name = "VAL_4_04")
    private Double val404;
    @Column(name = "VAL_4_05")
    private Double val405;
    @Column(name = "VAL_4_06")
    private Double val406;
    @Column(name = "VAL_4_07")
    private Double val407;
    @Column(name = "VAL_5_01")
    private Double val501;
    @Column(name = "VAL_5_02")
    private Double val502;
    @Column(name = "VAL_5_03")
    private Double val503;
    @Column(name = "VAL_5_04")
    private Double val504;
    @Column(name = "VAL_6_01")
    private Double val601;
    @Size(max = 200)
    @Column(name = "BENEFICIARIOS")
    private String beneficiarios;
    /**
     * Resolved through (EMPRESA, VINCULO) against Vinculo's (EMPRESA, CODIGO). Because both
     * columns are read-only here, setVinculo changes only the in-memory object and never the
     * stored VINCULO value. optional=false declares that the referenced row must exist.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Vinculo vinculo;
    /**
     * The only writable association: assigning a Unidade writes its CODIGO into DEPDESPESA, and
     * null clears it because optional is left at its default.
     */
    @JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade depdespesa;
    /**
     * Both join columns are key columns, so the worker always follows the key; changing registro
     * in the key changes which Trabalhador loads next time.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Read-only like vinculo: the SUBDIVISAO column is joined with EMPRESA, and setSubdivisao does
     * not change the stored value.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Subdivisao subdivisao;
    /**
     * Read-only pair (EMPRESA, DIVISAO) against Divisao's (EMPRESA, CODIGO); setting this field is
     * not written to the table.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Divisao divisao;

    /**
     * No-argument constructor needed by JPA to create instances when loading rows.
     */
    public InformeRendimentos() {
    }

    public InformeRendimentos(InformeRendimentosPK informeRendimentosPK) {
        this.informeRendimentosPK = informeRendimentosPK;
    }

    /**
     * Builds the key in the same argument order as InformeRendimentosPK's constructor, so the key
     * is (entidade, registro, exercicio).
     */
    public InformeRendimentos(String entidade, String registro, String exercicio) {
        this.informeRendimentosPK = new InformeRendimentosPK(entidade, registro, exercicio);
    }

    public InformeRendimentosPK getInformeRendimentosPK() {
        return informeRendimentosPK;
    }

    public void setInformeRendimentosPK(InformeRendimentosPK informeRendimentosPK) {
        this.informeRendimentosPK = informeRendimentosPK;
    }

    public String getCodretdirf() {
        return codretdirf;
    }

    public void setCodretdirf(String codretdirf) {
        this.codretdirf = codretdirf;
    }

    public Double getVal301() {
        return val301;
    }

    public void setVal301(Double val301) {
        this.val301 = val301;
    }

    public Double getVal302() {
        return val302;
    }

    public void setVal302(Double val302) {
        this.val302 = val302;
    }

    public Double getVal303() {
        return val303;
    }

    public void setVal303(Double val303) {
        this.val303 = val303;
    }

    public Double getVal304() {
        return val304;
    }

    public void setVal304(Double val304) {
        this.val304 = val304;
    }

    public Double getVal305() {
        return val305;
    }

    public void setVal305(Double val305) {
        this.val305 = val305;
    }

    public Double getVal401() {
        return val401;
    }

    public void setVal401(Double val401) {
        this.val401 = val401;
    }

    public Double getVal402() {
        return val402;
    }

    public void setVal402(Double val402) {
        this.val402 = val402;
    }

    public Double getVal403() {
        return val403;
    }

    public void setVal403(Double val403) {
        this.val403 = val403;
    }

    public Double getVal404() {
        return val404;
    }

    public void setVal404(Double val404) {
        this.val404 = val404;
    }

    public Double getVal405() {
        return val405;
    }

    public void setVal405(Double val405) {
        this.val405 = val405;
    }

    public Double getVal406() {
        return val406;
    }

    public void setVal406(Double val406) {
        this.val406 = val406;
    }

    public Double getVal407() {
        return val407;
    }

    public void setVal407(Double val407) {
        this.val407 = val407;
    }

    public Double getVal501() {
        return val501;
    }

    public void setVal501(Double val501) {
        this.val501 = val501;
    }

    public Double getVal502() {
        return val502;
    }

    public void setVal502(Double val502) {
        this.val502 = val502;
    }

    public Double getVal503() {
        return val503;
    }

    public void setVal503(Double val503) {
        this.val503 = val503;
    }

    public Double getVal504() {
        return val504;
    }

    public void setVal504(Double val504) {
        this.val504 = val504;
    }

    public Double getVal601() {
        return val601;
    }

    public void setVal601(Double val601) {
        this.val601 = val601;
    }

    public String getBeneficiarios() {
        return beneficiarios;
    }

    public void setBeneficiarios(String beneficiarios) {
        this.beneficiarios = beneficiarios;
    }

    public Vinculo getVinculo() {
        return vinculo;
    }

    /**
     * Has no effect on the database because the VINCULO join columns are read-only; it only
     * replaces the cached reference.
     */
    public void setVinculo(Vinculo vinculo) {
        this.vinculo = vinculo;
    }

    public Unidade getDepdespesa() {
        return depdespesa;
    }

    public void setDepdespesa(Unidade depdespesa) {
        this.depdespesa = depdespesa;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
    }

    public Divisao getDivisao() {
        return divisao;
    }

    public void setDivisao(Divisao divisao) {
        this.divisao = divisao;
    }

    /**
     * The hash comes only from the key, and an instance without a key hashes to 0. This matches
     * equals, which also compares only the key.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (informeRendimentosPK != null ? informeRendimentosPK.hashCode() : 0);
        return hash;
    }

    /**
     * A non-InformeRendimentos argument or null fails the instanceof test and returns false. Two
     * instances whose keys are both null compare equal, because neither null branch returns false.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof InformeRendimentos)) {
            return false;
        }
        InformeRendimentos other = (InformeRendimentos) object;
        if ((this.informeRendimentosPK == null && other.informeRendimentosPK != null) || (this.informeRendimentosPK != null && !this.informeRendimentosPK.equals(other.informeRendimentosPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Delegates key formatting to InformeRendimentosPK.toString, so the output shows all three
        // key parts.
        return "entity.InformeRendimentos[ informeRendimentosPK=" + informeRendimentosPK + " ]";
    }

}
