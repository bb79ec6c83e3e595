/*
 * JPA entity for SIPSP_TRAB_APOSENTADORIA holding per-worker retirement figures: integer time
 * counts up to two cutoff dates, public and private service counts, and a public-service admission
 * date. Rows use the same TrabalhadorPK as Trabalhador and reach it through a lazy one-to-one over
 * the same columns, mapped read-only. Equality and hashing use only the key.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

@Entity
@Table(name = "SIPSP_TRAB_APOSENTADORIA")
public class AposentadoriaTCESP implements Serializable {

    /**
     * Only writable mapping of EMPRESA and REGISTRO; nothing generates it, so it must be set
     * before persisting.
     */
    @EmbeddedId
    protected TrabalhadorPK trabalhadorPK;

    /**
     * Boxed Integer, so null means no count was recorded and is distinct from zero.
     */
    @Column(name = "CONTAGEM_TEMPO_ATE_16121998")
    private Integer contagemTempoAte16dez1998;

    @Column(name = "CONTAGEM_TEMPO_ATE_31122003")
    private Integer contagemTempoAte31dez2003;

    @Column(name = "CONTAGEM_TEMPO_SERVICO_PUBLICO")
    private Integer contagemTempoServicoPublico;

    @Column(name = "CONTAGEM_TEMPO_SERVICO_PRIVADO")
    private Integer contagemTempoServicoPrivado;

    /**
     * TemporalType.DATE keeps only the calendar date; any time of day in the Date is dropped when
     * stored.
     */
    @Column(name = "DTADMISSAO_SERVICO_PUBLICO")
    @Temporal(TemporalType.DATE)
    private Date dataAmissaoServicoPublico;

    /**
     * Read-only view over the key columns; the worker is loaded only when first accessed.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @OneToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * No-argument constructor for JPA; the key stays null until setTrabalhadorPK is called.
     */
    public AposentadoriaTCESP() {
    }

    public TrabalhadorPK getTrabalhadorPK() {
        return trabalhadorPK;
    }

    public void setTrabalhadorPK(TrabalhadorPK trabalhadorPK) {
        this.trabalhadorPK = trabalhadorPK;
    }

    public Integer getContagemTempoAte16dez1998() {
        return contagemTempoAte16dez1998;
    }

    /**
     * The parameter name differs from the field name, but this sets the same field.
     */
    public void setContagemTempoAte16dez1998(Integer contagemTempoAte16121998) {
        this.contagemTempoAte16dez1998 = contagemTempoAte16121998;
    }

    public Integer getContagemTempoAte31dez2003() {
        return contagemTempoAte31dez2003;
    }

    /**
     * Same pattern as the earlier count setter: the parameter name spells the cutoff differently
     * from the field.
     */
    public void setContagemTempoAte31dez2003(Integer contagemTempoAte31122003) {
        this.contagemTempoAte31dez2003 = contagemTempoAte31122003;
    }

    public Integer getContagemTempoServicoPublico() {
        return contagemTempoServicoPublico;
    }

    public void setContagemTempoServicoPublico(Integer contagemTempoServicoPublico) {
        this.contagemTempoServicoPublico = contagemTempoServicoPublico;
    }

    public Integer getContagemTempoServicoPrivado() {
        return contagemTempoServicoPrivado;
    }

    public void setContagemTempoServicoPrivado(Integer contagemTempoServicoPrivado) {
        this.contagemTempoServicoPrivado = contagemTempoServicoPrivado;
    }

    public Date getDataAmissaoServicoPublico() {
        return dataAmissaoServicoPublico;
    }

    public void setDataAmissaoServicoPublico(Date dataAmissaoServicoPublico) {
        this.dataAmissaoServicoPublico = dataAmissaoServicoPublico;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality rejects subclasses and null.
        if (o == null || getClass() != o.getClass()) return false;
        AposentadoriaTCESP that = (AposentadoriaTCESP) o;
        // Two rows whose keys are both null compare equal.
        return Objects.equals(trabalhadorPK, that.trabalhadorPK);
    }

    @Override
    public int hashCode() {
        // Hashes the single field used by equals, keeping the two consistent.
        return Objects.hash(trabalhadorPK);
    }
}
