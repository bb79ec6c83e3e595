/*
 * Maps one row of SIPWEBSOLICITACAOLICPREM, keyed by a string protocolo, with JPQL strings that
 * list a worker's rows, test for duplicate month or period as a boolean, and find a row by hash.
 * The worker, responsible and period associations are read-only joins. Their columns are written
 * through entidadeId, trabalhadorRegistro, responsavelRegistro and periodoAquisitivoId, which the
 * association setters fill. The transient referencia carries the payment month as "MM/yyyy":
 * setReferencia cuts it at fixed positions into month and year, and getReferencia rebuilds it from
 * them. Equality and hashing rest on protocolo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@SuppressWarnings("serial")
@Entity
@Table(name = "SIPWEBSOLICITACAOLICPREM")
@Audited
public class SipwebSolicitacaoLicencaPremio implements Serializable, Cloneable {

    /**
     * Returns a boolean scalar from a count. Binds the worker's embedded key as :trabalhadorPK and
     * skips rows whose situacaoRh ordinal is 1.
     */
    public static final String IS_MES_DUPLICADO = "SELECT CASE WHEN (count(s) > 0) THEN true ELSE false END FROM SipwebSolicitacaoLicencaPremio s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.pagamentoAno = :pagamentoAno AND s.pagamentoMes = :pagamentoMes AND s.situacaoRh <> 1";
    /**
     * Same boolean count, matching exact start and end dates instead of the payment month.
     */
    public static final String IS_GOZO_DUPLICADO = "SELECT CASE WHEN (count(s) > 0) THEN true ELSE false END FROM SipwebSolicitacaoLicencaPremio s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK AND s.gozoInicio = :gozoInicio AND s.gozoFim = :gozoFim AND s.situacaoRh <> 1";
    /**
     * Binds the embedded key rather than the entity and lists newest first by dataSolicitacao.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT s FROM SipwebSolicitacaoLicencaPremio s WHERE s.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY s.dataSolicitacao DESC";
    /**
     * Looks up by the 32-character hash only rows whose situacaoResponsavel ordinal is 0.
     */
    public static final String FIND_FOR_AVALIAR = "SELECT s FROM SipwebSolicitacaoLicencaPremio s WHERE s.hash = :hash AND s.situacaoResponsavel = 0";
    private static final long serialVersionUID = 1L;
    @Id
    @Column(name = "ID")
    private String protocolo;
    private short diasAbono;
    /**
     * No column name given, so it defaults from the field name.
     */
    @Temporal(TemporalType.DATE)
    @Column(nullable = false)
    private Date gozoFim;
    @Temporal(TemporalType.DATE)
    @Column(name = "GOZOINI", nullable = false)
    private Date gozoInicio;
    /**
     * Lengths 4 and 2 match the slices setReferencia takes.
     */
    @Column(name = "PAGTOANO", nullable = false, length = 4)
    private String pagamentoAno;
    @Column(name = "PAGTOMES", nullable = false, length = 2)
    private String pagamentoMes;
    @Enumerated
    @Column(name = "SITUACAO", nullable = false)
    private SipwebSolicitacaoSituacao situacaoRh;
    @Column(name = "TEXTO_RESPOSTA", length = 100)
    private String textoResposta;
    @Column(name = "TEXTO_SOLICITACAO", length = 100)
    private String textoSolicitacao;
    @Column(name = "TIMESTAMPRESPOSTA")
    private Date dataRespostaRh;
    @Column(name = "TIMESTAMPSOLICITACAO", nullable = false)
    private Date dataSolicitacao;
    /**
     * Read-only; EMPRESA and REGISTRO are written through entidadeId and trabalhadorRegistro.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;
    /**
     * Shares EMPRESA with trabalhador; REGISTRO_RESPONSAVEL is written through
     * responsavelRegistro.
     */
    @ManyToOne
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
            @JoinColumn(name = "REGISTRO_RESPONSAVEL", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })

    private Trabalhador responsavel;

    @Column(name = "DATA_RESP_RESPONSAVEL")
    private Date dataRespostaResponsavel;

    @Column(name = "SITUACAO_RESPONSAVEL")
    @Enumerated
    private SipwebSolicitacaoSituacao situacaoResponsavel;

    /**
     * The written PERIODO_AQUISITIVO value, copied from the period's key item.
     */
    @Column(name = "PERIODO_AQUISITIVO")
    private Short periodoAquisitivoId;

    /**
     * All three join columns are read-only and taken from this row's own EMPRESA, REGISTRO and
     * PERIODO_AQUISITIVO, so the period resolves only among this row's worker's entries.
     */
    @JoinColumns({
            @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", updatable = false, insertable = false),
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", updatable = false, insertable = false),
            @JoinColumn(name = "PERIODO_AQUISITIVO", referencedColumnName = "ITEM", updatable = false, insertable = false)
    })


    @ManyToOne(fetch = FetchType.LAZY)
    private LicencaPremio periodoAquisitivo;

    @Column(length = 32)
    private String hash;

    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
    private String entidadeId;

    @NotNull
    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO")
    private String trabalhadorRegistro;

    @Size(min = 1, max = 6)
    @Column(name = "REGISTRO_RESPONSAVEL")
    private String responsavelRegistro;

    @Transient
    private String periodoGozo;

    @Transient
    private String referencia;

    /**
     * Both gozo dates must be set; a new formatter is built per call.
     */
    public String getPeriodoGozo() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(getGozoInicio()) + " - " + sdf.format(getGozoFim());
    }

    public String getProtocolo() {
        return this.protocolo;
    }

    public void setProtocolo(String id) {
        this.protocolo = id;
    }

    public short getDiasAbono() {
        return this.diasAbono;
    }

    public void setDiasAbono(short diasAbono) {
        this.diasAbono = diasAbono;
    }

    public Date getGozoFim() {
        return this.gozoFim;
    }

    public void setGozoFim(Date gozoFim) {
        this.gozoFim = gozoFim;
    }

    public Date getGozoInicio() {
        return this.gozoInicio;
    }

    public void setGozoInicio(Date gozoInicio) {
        this.gozoInicio = gozoInicio;
    }

    public String getPagamentoAno() {
        return this.pagamentoAno;
    }

    public void setPagamentoAno(String pagamentoAno) {
        this.pagamentoAno = pagamentoAno;
    }

    public String getPagamentoMes() {
        return this.pagamentoMes;
    }

    public void setPagamentoMes(String pagamentoMes) {
        this.pagamentoMes = pagamentoMes;
    }

    public String getTextoResposta() {
        return textoResposta;
    }

    public void setTextoResposta(String textoResposta) {
        this.textoResposta = textoResposta;
    }

    public String getTextoSolicitacao() {
        return textoSolicitacao;
    }

    public void setTextoSolicitacao(String textoSolicitacao) {
        this.textoSolicitacao = textoSolicitacao;
    }

    public Date getDataRespostaRh() {
        return this.dataRespostaRh;
    }

    public void setDataRespostaRh(Date resposta) {
        this.dataRespostaRh = resposta;
    }

    public Date getDataSolicitacao() {
        return this.dataSolicitacao;
    }

    /**
     * Writes the same field as setDataSolicitacao.
     */
    public void setTimeStampSolicitacao(Date solicitacao) {
        this.dataSolicitacao = solicitacao;
    }

    public Trabalhador getTrabalhador() {
        return this.trabalhador;
    }

    /**
     * The argument must be non-null; both key parts are copied into the written columns.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        this.trabalhadorRegistro = this.trabalhador.getTrabalhadorPK().getRegistro();
        this.entidadeId = this.trabalhador.getTrabalhadorPK().getEntidade();
    }

    /**
     * Builds "MM/yyyy" from the month and year when referencia is null or empty and both are
     * non-null; a blank month shows as two spaces. Otherwise the stored value comes back.
     */
    public String getReferencia() {
        // Example: referencia null, month "05", year "2021" gives "05/2021". If both month and
        // year are empty strings, the stored referencia is returned as it is.
        if ((referencia == null || referencia.isEmpty()) && getPagamentoAno() != null && getPagamentoMes() != null
                && (!getPagamentoAno().isEmpty() || !getPagamentoMes().isEmpty())) {
            return ((getPagamentoMes().isEmpty()) ? "  " : getPagamentoMes()) + "/" + getPagamentoAno();
        }
        return referencia;
    }

    /**
     * Slices at fixed positions, so it needs exactly "MM/yyyy". A null throws
     * NullPointerException, and "5/2021" (length 6) throws StringIndexOutOfBoundsException at
     * substring(3, 7).
     */
    public void setReferencia(String referencia) {
        this.referencia = referencia;
        this.setPagamentoMes(referencia.substring(0, 2));
        this.setPagamentoAno(referencia.substring(3, 7));
    }

    public SipwebSolicitacaoSituacao getSituacaoRh() {
        return this.situacaoRh;
    }

    public void setSituacaoRh(SipwebSolicitacaoSituacao situacao) {
        this.situacaoRh = situacao;
    }

    public Trabalhador getResponsavel() {
        return responsavel;
    }

    /**
     * Null clears only responsavelRegistro; entidadeId belongs to the worker.
     */
    public void setResponsavel(Trabalhador responsavel) {
        if (responsavel != null) {
            this.responsavelRegistro = responsavel.getTrabalhadorPK().getRegistro();
        } else {
            this.responsavelRegistro = null;
        }
        this.responsavel = responsavel;
    }

    public Date getDataRespostaResponsavel() {
        return dataRespostaResponsavel;
    }

    public void setDataRespostaResponsavel(Date dataRespostaResponsavel) {
        this.dataRespostaResponsavel = dataRespostaResponsavel;
    }

    public SipwebSolicitacaoSituacao getSituacaoResponsavel() {
        return situacaoResponsavel;
    }

    public void setSituacaoResponsavel(SipwebSolicitacaoSituacao situacaoResponsavel) {
        this.situacaoResponsavel = situacaoResponsavel;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getEntidadeId() {
        return entidadeId;
    }

    public void setEntidadeId(String entidadeId) {
        this.entidadeId = entidadeId;
    }

    public String getTrabalhadorRegistro() {
        return trabalhadorRegistro;
    }

    public void setTrabalhadorRegistro(String trabalhadorRegistro) {
        this.trabalhadorRegistro = trabalhadorRegistro;
    }

    public String getResponsavelRegistro() {
        return responsavelRegistro;
    }

    public void setResponsavelRegistro(String responsavelRegistro) {
        this.responsavelRegistro = responsavelRegistro;
    }

    /**
     * Second setter for dataSolicitacao, alongside setTimeStampSolicitacao.
     */
    public void setDataSolicitacao(Date dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public Short getPeriodoAquisitivoId() {
        return periodoAquisitivoId;
    }

    /**
     * Changes only the written id; a loaded periodoAquisitivo is not refreshed.
     */
    public void setPeriodoAquisitivoId(Short periodoAquisitivoId) {
        this.periodoAquisitivoId = periodoAquisitivoId;
    }

    public LicencaPremio getPeriodoAquisitivo() {
        return periodoAquisitivo;
    }

    /**
     * Copies only the key's item. EMPRESA and REGISTRO for the join come from this row's worker
     * fields. Null clears the id.
     */
    public void setPeriodoAquisitivo(LicencaPremio periodo) {
        if (periodo != null) {
            this.periodoAquisitivoId = periodo.getLicencaPremioPK().getItem();
        } else {
            this.periodoAquisitivoId = null;
        }
        this.periodoAquisitivo = periodo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone is shallow, so dates and associations are shared with the copy.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // Only protocolo feeds the hash, consistent with equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        SipwebSolicitacaoLicencaPremio other = (SipwebSolicitacaoLicencaPremio) obj;
        // Instances with a null protocolo compare equal to each other.
        if (protocolo == null) {
            if (other.protocolo != null) {
                return false;
            }
        } else if (!protocolo.equals(other.protocolo)) {
            return false;
        }
        return true;
    }
}
