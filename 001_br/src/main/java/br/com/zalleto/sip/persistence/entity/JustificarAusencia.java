/*
 * A worker's justification of an absence over a period (JUSTIFICAR_AUSENCIA), filed in the portal.
 * The responsible person answers it through a link carrying the hash; the situation then goes from
 * PENDENTE to APROVADA or REJEITADA. ENTIDADE and REGISTRO_TRABALHADOR are written through the
 * code fields, so the Trabalhador association over them is read-only. The id is the protocol shown
 * to the worker.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Each insert takes one id from GEN_JUSTIFICAR_AUSENCIA, because the allocation size is 1.
 */
@Audited
@Entity
@Table(name = "JUSTIFICAR_AUSENCIA")
@SequenceGenerator(name = "GEN_JUSTIFICAR_AUSENCIA", sequenceName = "GEN_JUSTIFICAR_AUSENCIA", allocationSize = 1)
public class JustificarAusencia implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A worker's requests, newest first.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT j FROM JustificarAusencia j "
            + "WHERE j.entidadeTrabalhadorCodigo = :entidade AND j.registroTrabalhador = :registro "
            + "ORDER BY j.timestampSolicitacao DESC";

    /**
     * A request still waiting for its answer, found by the hash of the answer link.
     */
    public static final String FIND_PENDENTE_BY_HASH = "SELECT j FROM JustificarAusencia j "
            + "WHERE j.hash = :hash AND j.situacao = :situacao";

    /**
     * The generated id increases per insert.
     */
    @Id
    @Column(name = "ID")
    @GeneratedValue(generator = "GEN_JUSTIFICAR_AUSENCIA", strategy = GenerationType.SEQUENCE)
    private Integer id;

    /**
     * Required column, at most 3 characters; it is the writable mapping of ENTIDADE that the
     * trabalhador join also reads.
     */
    @Column(name = "ENTIDADE", length = 3, nullable = false)
    private String entidadeTrabalhadorCodigo;

    /**
     * Required registration, at most 6 characters; it is the writable mapping of
     * REGISTRO_TRABALHADOR.
     */
    @Column(name = "REGISTRO_TRABALHADOR", length = 6, nullable = false)
    private String registroTrabalhador;

    /**
     * Holds only a registration; no association is mapped over this column.
     */
    @Column(name = "REGISTRO_RESPONSAVEL", length = 6)
    private String registroResponsavel;

    /**
     * Stored by the constant's name (EnumType.STRING), so renaming a TipoJustificativaAusencia
     * constant leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    @Column(name = "TIPO", length = 20)
    private TipoJustificativaAusencia tipo;

    /**
     * Start of the justified period, with time of day.
     */
    @Column(name = "PERIODO_INICIO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date periodoInicio;

    /**
     * End of the justified period, with time of day.
     */
    @Column(name = "PERIODO_TERMINO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date periodoTermino;

    /**
     * Free-text note of at most 500 characters.
     */
    @Column(name = "OBS", length = 500)
    private String obs;

    /**
     * Moment of the request; FIND_BY_TRABALHADOR sorts on this field.
     */
    @Column(name = "TIMESTAMP_SOLICITACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date timestampSolicitacao;

    @Enumerated
    @Column(name = "SITUACAO")
    private SipwebSolicitacaoSituacao situacao;

    /**
     * Moment the answer was recorded; it stays null while the request is pending.
     */
    @Column(name = "TIMESTAMP_RESPOSTA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date timestampResposta;

    /**
     * At most 32 characters; FIND_PENDENTE_BY_HASH matches on it together with situacao.
     */
    @Column(name = "HASH", length = 32)
    private String hash;

    /**
     * Lazy and read-only over the two code columns; it never writes them.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "ENTIDADE", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO_TRABALHADOR", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEntidadeTrabalhadorCodigo() {
        return entidadeTrabalhadorCodigo;
    }

    public void setEntidadeTrabalhadorCodigo(String entidadeTrabalhadorCodigo) {
        this.entidadeTrabalhadorCodigo = entidadeTrabalhadorCodigo;
    }

    public String getRegistroTrabalhador() {
        return registroTrabalhador;
    }

    public void setRegistroTrabalhador(String registroTrabalhador) {
        this.registroTrabalhador = registroTrabalhador;
    }

    public String getRegistroResponsavel() {
        return registroResponsavel;
    }

    public void setRegistroResponsavel(String registroResponsavel) {
        this.registroResponsavel = registroResponsavel;
    }

    public TipoJustificativaAusencia getTipo() {
        return tipo;
    }

    public void setTipo(TipoJustificativaAusencia tipo) {
        this.tipo = tipo;
    }

    public Date getPeriodoInicio() {
        return periodoInicio;
    }

    public void setPeriodoInicio(Date periodoInicio) {
        this.periodoInicio = periodoInicio;
    }

    public Date getPeriodoTermino() {
        return periodoTermino;
    }

    public void setPeriodoTermino(Date periodoTermino) {
        this.periodoTermino = periodoTermino;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Date getTimestampSolicitacao() {
        return timestampSolicitacao;
    }

    public void setTimestampSolicitacao(Date timestampSolicitacao) {
        this.timestampSolicitacao = timestampSolicitacao;
    }

    public SipwebSolicitacaoSituacao getSituacao() {
        return situacao;
    }

    public void setSituacao(SipwebSolicitacaoSituacao situacao) {
        this.situacao = situacao;
    }

    public Date getTimestampResposta() {
        return timestampResposta;
    }

    public void setTimestampResposta(Date timestampResposta) {
        this.timestampResposta = timestampResposta;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /**
     * There is no setter: to change the worker, set entidadeTrabalhadorCodigo and
     * registroTrabalhador; this association reflects them once the entity is loaded again.
     */
    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, which matches equals.
        return Objects.hashCode(id);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof check; two unsaved requests with a null id compare
        // equal.
        if (!(obj instanceof JustificarAusencia)) {
            return false;
        }
        return Objects.equals(id, ((JustificarAusencia) obj).id);
    }
}
