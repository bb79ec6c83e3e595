/*
 * Entity for table SIPRJ_TRABALHADOR, keyed by a TrabalhadorPK built from an entidade and a
 * registro, that holds text and flag columns for one trabalhador row. The key columns EMPRESA and
 * REGISTRO also drive a lazy, read-only many-to-one link to Trabalhador, so the link follows
 * whatever key is set and is never written through. Identity, hashing and toString rest on the key
 * alone; none of the other columns take part.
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

import org.hibernate.annotations.Type;

@Entity
@Table(name = "SIPRJ_TRABALHADOR")
@Audited
public class SiprjTrabalhador implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The no-argument constructor leaves this null, so it must be set before the entity is
     * persisted or compared by value.
     */
    @EmbeddedId
    protected TrabalhadorPK siprjTrabalhadorPK;

    /**
     * Bean Validation rejects strings longer than 30 characters; null is allowed because there is
     * no NotNull.
     */
    @Size(max = 30)
    @Column(name = "IMPRENSA")
    private String imprensa;

    @Size(max = 75)
    @Column(name = "FUNDAMENTO_LEGAL")
    private String fundamentoLegal;

    /**
     * Stored through the Hibernate custom type registered under the name BooleanTypeSip rather
     * than the default Boolean mapping; null is still allowed.
     */
    @Type(type = "BooleanTypeSip")
    @Column(name = "INDICADOR_ACUMULO_CARGO")
    private Boolean indicadorAcumuloCargo;

    @Size(max = 8)
    @Column(name = "PROCESSO_TCE")
    private String processoTce;

    @Size(max = 4)
    @Column(name = "ANO_TCE")
    private String anoTce;

    /**
     * Holds at most one character; longer values fail validation.
     */
    @Size(max = 1)
    @Column(name = "ST_CONCURSO")
    private String stConcurso;

    @Type(type = "BooleanTypeSip")
    @Column(name = "ANTERIOR_SIGFIS")
    private Boolean anteriorSigfis;

    @Size(max = 40)
    @Column(name = "NOMECARGO_ACUMULADO")
    private String nomecargoAcumulado;

    @Size(max = 30)
    @Column(name = "IMPRENSA_DEMISSAO")
    private String imprensaDemissao;

    @Size(max = 75)
    @Column(name = "FUNDAMENTO_LEGAL_DEMISSAO")
    private String fundamentoLegalDemissao;

    /**
     * Both join columns are marked insertable and updatable false, so this link never writes
     * EMPRESA or REGISTRO and assigning a different Trabalhador changes nothing in the table.
     * FetchType.LAZY asks the provider to defer loading the Trabalhador until it is first
     * accessed.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(fetch = FetchType.LAZY)
    private Trabalhador trabalhador;


    public SiprjTrabalhador() {
    }

    public SiprjTrabalhador(TrabalhadorPK siprjTrabalhadorPK) {
        this.siprjTrabalhadorPK = siprjTrabalhadorPK;
    }

    /**
     * Builds the key from its two string parts, entidade first and registro second; swapping the
     * arguments silently builds a different key.
     */
    public SiprjTrabalhador(String entidade, String registro) {
        this.siprjTrabalhadorPK = new TrabalhadorPK(entidade, registro);
    }

    public TrabalhadorPK getSiprjTrabalhadorPK() {
        return siprjTrabalhadorPK;
    }

    public void setSiprjTrabalhadorPK(TrabalhadorPK siprjTrabalhadorPK) {
        this.siprjTrabalhadorPK = siprjTrabalhadorPK;
    }

    public String getImprensa() {
        return imprensa;
    }

    public void setImprensa(String imprensa) {
        this.imprensa = imprensa;
    }

    public String getFundamentoLegal() {
        return fundamentoLegal;
    }

    public void setFundamentoLegal(String fundamentoLegal) {
        this.fundamentoLegal = fundamentoLegal;
    }

    public Boolean getIndicadorAcumuloCargo() {
        return indicadorAcumuloCargo;
    }

    public void setIndicadorAcumuloCargo(Boolean indicadorAcumuloCargo) {
        this.indicadorAcumuloCargo = indicadorAcumuloCargo;
    }

    public String getProcessoTce() {
        return processoTce;
    }

    public void setProcessoTce(String processoTce) {
        this.processoTce = processoTce;
    }

    public String getAnoTce() {
        return anoTce;
    }

    public void setAnoTce(String anoTce) {
        this.anoTce = anoTce;
    }

    public String getStConcurso() {
        return stConcurso;
    }

    public void setStConcurso(String stConcurso) {
        this.stConcurso = stConcurso;
    }

    public Boolean getAnteriorSigfis() {
        return anteriorSigfis;
    }

    public void setAnteriorSigfis(Boolean anteriorSigfis) {
        this.anteriorSigfis = anteriorSigfis;
    }

    public String getNomecargoAcumulado() {
        return nomecargoAcumulado;
    }

    public void setNomecargoAcumulado(String nomecargoAcumulado) {
        this.nomecargoAcumulado = nomecargoAcumulado;
    }

    public String getImprensaDemissao() {
        return imprensaDemissao;
    }

    public void setImprensaDemissao(String imprensaDemissao) {
        this.imprensaDemissao = imprensaDemissao;
    }

    public String getFundamentoLegalDemissao() {
        return fundamentoLegalDemissao;
    }

    public void setFundamentoLegalDemissao(String fundamentoLegalDemissao) {
        this.fundamentoLegalDemissao = fundamentoLegalDemissao;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Sets only the in-memory reference, because the link columns come from the key; keep the two
     * consistent when both are set.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    @Override
    public int hashCode() {
        // Starts from 0 and adds the key's hash, so an entity with a null key hashes to 0.
        int hash = 0;
        hash += (siprjTrabalhadorPK != null ? siprjTrabalhadorPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SiprjTrabalhador)) {
            return false;
        }
        SiprjTrabalhador other = (SiprjTrabalhador) object;
        // Two instances are equal when their keys are equal or both keys are null; every other
        // column is ignored.
        if ((this.siprjTrabalhadorPK == null && other.siprjTrabalhadorPK != null) || (this.siprjTrabalhadorPK != null && !this.siprjTrabalhadorPK.equals(other.siprjTrabalhadorPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the key, so calling it never reads the lazy Trabalhador field.
        return "entity.SiprjTrabalhador[ siprjTrabalhadorPK=" + siprjTrabalhadorPK + " ]";
    }

}
