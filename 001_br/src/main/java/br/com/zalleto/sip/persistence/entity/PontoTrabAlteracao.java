/*
 * JPA entity for an alteração entry on a Ponto, stored in PONTO_TRAB_ALTERACAO with tipo, date and
 * time, motivo, status and analysis date and notes. The four-argument constructor opens an entry
 * as PENDENTE. getStatusEnum reads the one-character status back as a PontoWebStatus.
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
@Table(name = "PONTO_TRAB_ALTERACAO")
@Audited
public class PontoTrabAlteracao implements Serializable {

    public static final String GENERATOR = "GEN_PONTOWEB_ALTERACAO";

    /**
     * No generation strategy is mapped here, so the id must be assigned before the row is
     * persisted.
     */
    @Id
    @Column(unique = true, nullable = false)
    private Integer id;

    /**
     * Written column for the Ponto key. The ponto association below maps CODPONTO read-only, and
     * setPonto keeps this value in step.
     */
    @Column(name = "CODPONTO")
    private Integer pontoId;

    @Column(name = "TIPO")
    @NotNull
    private Integer tipo;

    @Column(name = "DATA_HORA")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar dataHora;

    /**
     * Bean Validation requires a motivo of 1 to 150 characters.
     */
    @Column(name = "MOTIVO")
    @NotNull
    @Size(min = 1, max = 150)
    private String motivo;

    /**
     * Exactly one character, holding the id of a PontoWebStatus value.
     */
    @Column(name = "STATUS")
    @NotNull
    @Size(min = 1, max = 1)
    private String status;

    /**
     * No constructor fills this field, yet the column is declared not null, so callers must set it
     * before saving.
     */
    @Column(name = "DATA_LANCAMENTO", nullable = false)
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar dataLancamento;

    @Column(name = "DATA_ANALISE")
    @Temporal(TemporalType.TIMESTAMP)
    private Calendar dataAnalise;

    @Column(name = "OBS_ANALISE")
    @Size(min = 1, max = 512)
    private String obsAnalise;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "CODPONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private Ponto ponto;

    public PontoTrabAlteracao() {
    }

    /**
     * Creates a new PENDENTE entry. The id, dataLancamento, analysis fields and ponto association
     * are left unset.
     */
    public PontoTrabAlteracao(Integer pontoId, Integer tipo, Calendar dataHora, String motivo) {
        this.pontoId = pontoId;
        this.tipo = tipo;
        this.dataHora = dataHora;
        this.motivo = motivo;
        this.status = PontoWebStatus.PENDENTE.getId();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPontoId() {
        return pontoId;
    }

    public void setPontoId(Integer pontoId) {
        this.pontoId = pontoId;
    }

    public Integer getTipo() {
        return tipo;
    }

    public void setTipo(Integer tipo) {
        this.tipo = tipo;
    }

    public Calendar getDataHora() {
        return dataHora;
    }

    public void setDataHora(Calendar dataHora) {
        this.dataHora = dataHora;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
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
        this.pontoId = ponto != null ? ponto.getCodigo() : null;
        this.ponto = ponto;
    }

    /**
     * Returns null when no status is set; otherwise it looks the code up through
     * PontoWebStatus.getBy.
     */
    public PontoWebStatus getStatusEnum() {
        return status != null ? PontoWebStatus.getBy(status) : null;
    }

    /**
     * Identity rests on id alone, so changes to status or analysis fields do not alter equality or
     * the hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PontoTrabAlteracao that = (PontoTrabAlteracao) o;

        return Objects.equals(id, that.id);

    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

}
