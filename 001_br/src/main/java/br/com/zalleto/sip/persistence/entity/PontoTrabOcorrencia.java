/*
 * Maps one row of PONTO_TRAB_OCORRENCIA: an occurrence tied to a ponto and an occurrence type,
 * with a one-character status, a launch timestamp and analysis fields. Each foreign key is held
 * twice: as a plain Integer column, which is the one written, and as a read-only relation that
 * only loads. The relation setters copy the related key into the Integer so the two agree. The
 * two-argument constructor builds a new pending record stamped with the current time, and equality
 * rests solely on id.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.PontoWebStatus;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "PONTO_TRAB_OCORRENCIA")
@Audited
public class PontoTrabOcorrencia implements Serializable{

    public static final String GENERATOR = "GEN_PONTOWEB_OCORRENCIA";
    
    /**
     * No generation annotation is present, so id holds whatever setId gave it; a fresh instance
     * holds 0.
     */
    @Id
    @Column(unique = true, nullable = false)
    private int id;
    
    @Column(name = "CODPONTO")
    private Integer pontoId;
    
    @Column(name = "TIPO_OCORRENCIA")
    private Integer tipoOcorrenciaId;
    
    /**
     * A single-character code; the constructor fills it from PontoWebStatus.PENDENTE and
     * getStatusEnum turns it back into the enum.
     */
    @Column(name = "STATUS")
    @NotNull
    @Size(min = 1, max = 1)
    private String status;
    
    @Column(name = "DATA_LANCAMENTO", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar dataLancamento;
    
    @Column(name = "DATA_ANALISE")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar dataAnalise;
    
    @Column(name = "OBS_ANALISE")
    @Size(min = 1, max = 512)
    private String obsAnalise;
    
    /**
     * Shares CODPONTO with pontoId but can neither insert nor update it, so a change of ponto is
     * persisted through pontoId, which setPonto sets.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;
    
    @ManyToOne(fetch = FetchType.EAGER)
    @JoinColumn(name = "TIPO_OCORRENCIA", referencedColumnName = "ID", insertable = false, updatable = false)
    private TipoOcorrencia tipoOcorrencia;
    
    public PontoTrabOcorrencia() {
    }
    
    /**
     * Sets dataLancamento to the current time and status to pending; id, dataAnalise and
     * obsAnalise stay unset.
     */
    public PontoTrabOcorrencia(Integer pontoId, Integer tipoOcorrenciaId) {
        this.pontoId = pontoId;
        this.tipoOcorrenciaId = tipoOcorrenciaId;
        this.dataLancamento = Calendar.getInstance();
        this.status = PontoWebStatus.PENDENTE.getId();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getPontoId() {
        return pontoId;
    }

    public void setPontoId(Integer pontoId) {
        this.pontoId = pontoId;
    }

    public Integer getTipoOcorrenciaId() {
        return tipoOcorrenciaId;
    }

    public void setTipoOcorrenciaId(Integer tipoOcorrenciaId) {
        this.tipoOcorrenciaId = tipoOcorrenciaId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Calendar getDataLancamento() {
        return dataLancamento;
    }

    public void setDataLancamento(Calendar dataLancamento) {
        this.dataLancamento = dataLancamento;
    }

    public Calendar getDataAnalise() {
        return dataAnalise;
    }

    public void setDataAnalise(Calendar dataAnalise) {
        this.dataAnalise = dataAnalise;
    }

    public String getObsAnalise() {
        return obsAnalise;
    }

    public void setObsAnalise(String obsAnalise) {
        this.obsAnalise = obsAnalise;
    }

    public Ponto getPonto() {
        return ponto;
    }

    public void setPonto(Ponto ponto) {
        // Passing null clears pontoId too, so the column is written as null.
        this.pontoId = ponto != null ? ponto.getCodigo() : null;
        this.ponto = ponto;
    }

    public TipoOcorrencia getTipoOcorrencia() {
        return tipoOcorrencia;
    }

    public void setTipoOcorrencia(TipoOcorrencia tipoOcorrencia) {
        this.tipoOcorrenciaId = tipoOcorrencia != null ? tipoOcorrencia.getId() : null;
        this.tipoOcorrencia = tipoOcorrencia;
    }
    
    public PontoWebStatus getStatusEnum() {
        // A null status gives null without calling getBy.
        return this.status != null ? PontoWebStatus.getBy(this.status) : null;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PontoTrabOcorrencia that = (PontoTrabOcorrencia) o;
        // Only id is compared, so two instances with the same id are equal, including two that
        // were never given one (both 0).
        return id == that.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
    
}
