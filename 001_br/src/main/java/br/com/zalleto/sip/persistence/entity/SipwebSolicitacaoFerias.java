/*
 * Maps one row of SIPWEBSOLICITACAOFERIAS, keyed by a string protocolo, and carries JPQL strings
 * for listing, duplicate checks and lookup by hash. The worker, responsible and acquisition-period
 * associations are read-only joins. The columns actually written are the plain fields entidadeId,
 * trabalhadorRegistro, responsavelRegistro and periodoAquisitivoCodigo, which the association
 * setters keep in step. Transient properties derive a day count from the gozo dates, a "MM/yyyy"
 * payment month from the stored month and year, and a formatted period. Equality and hashing rest
 * on protocolo alone.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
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
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DateUtils;

@SuppressWarnings("serial")
@Entity
@Table(name = "SIPWEBSOLICITACAOFERIAS")
@Audited
public class SipwebSolicitacaoFerias implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Binds the Trabalhador entity as :trabalhador and lists that worker's rows newest first by
     * dataSolicitacao.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT s FROM SipwebSolicitacaoFerias s WHERE s.trabalhador = :trabalhador ORDER BY s.dataSolicitacao DESC";
    /**
     * Matches the same worker and exact start and end dates, skipping rows whose situacaoRh
     * ordinal is 1 and the row whose protocolo is bound, so a stored row being edited is not
     * matched against itself.
     */
    public static final String IS_GOZO_DUPLICADO = "SELECT s FROM SipwebSolicitacaoFerias s WHERE s.trabalhador = :trabalhador AND s.gozoInicio = :gozoInicio AND s.gozoFim = :gozoFim AND s.situacaoRh <> 1 AND s.protocolo <> :protocolo ";
    /**
     * Compares the month and year as strings, so :mes must carry the same zero padding
     * setMesPagamento stores, e.g. "03" rather than "3".
     */
    public static final String IS_MES_PAGAMENTO_DUPLICADO = "SELECT s FROM SipwebSolicitacaoFerias s WHERE s.trabalhador = :trabalhador AND s.pagamentoAno = :ano AND s.pagamentoMes = :mes AND s.situacaoRh <> 1";
    /**
     * Finds by the 32-character hash only rows whose situacaoResponsavel ordinal is 0.
     */
    public static final String FIND_FOR_AVALIAR = "SELECT s FROM SipwebSolicitacaoFerias s WHERE s.hash = :hash AND s.situacaoResponsavel = 0";

    @Id
    @Column(name = "ID")
    private String protocolo;

    private short diasAbono;

    @Column(name = "GOZOFIM")
    @Temporal(TemporalType.DATE)
    private Date gozoFim;

    @Temporal(TemporalType.DATE)
    @Column(name = "GOZOINI")
    private Date gozoInicio;

    @Column(name = "PAGTOANO")
    private String pagamentoAno;

    @Column(name = "PAGTOMES")
    private String pagamentoMes;

    @Column(name = "TEXTO_RESPOSTA")
    private String textoResposta;

    @Column(name = "TEXTO_SOLICITACAO")
    private String textoSolicitacao;

    @Column(name = "TIMESTAMPRESPOSTA")
    private Date dataRespostaRh;

    @Column(name = "TIMESTAMPSOLICITACAO")
    private Date dataSolicitacao;

    @Enumerated
    @Column(name = "SITUACAO")
    private SipwebSolicitacaoSituacao situacaoRh;

    /**
     * Both join columns are read-only, so EMPRESA and REGISTRO are written only through entidadeId
     * and trabalhadorRegistro.
     */
    @ManyToOne
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    private Trabalhador trabalhador;

    /**
     * Shares the EMPRESA column with trabalhador, so the responsible is resolved within the same
     * EMPRESA value; REGISTRO_RESPONSAVEL is written through responsavelRegistro.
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

    /**
     * Read-only lazy join; PERIODO_AQUISITIVO is written only through periodoAquisitivoCodigo.
     */
    @JoinColumn(name = "PERIODO_AQUISITIVO", referencedColumnName = "CODIGO", updatable = false, insertable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Ferias periodoAquisitivo;

    @Column(name = "PERIODO_AQUISITIVO")
    private Integer periodoAquisitivoCodigo;

    /**
     * Read by getDaysFerias only when the date arithmetic throws.
     */
    @Transient private double daysFerias;
    @Transient private String periodoGozo;
    /**
     * Accepts a month of one or two digits; setMesPagamento splits it at the slash.
     */
    @Transient @Pattern(regexp = "(0?[1-9]|1[012])/((19|20)\\d\\d)") private String mesPagamento;

    /**
     * Truncates to an int and sets gozoFim to gozoInicio plus days minus one, so the count
     * includes both ends: a start on the 10th with 15 days ends on the 24th. gozoInicio must be
     * set first. With days of zero or less, or no start date, gozoFim becomes null.
     */
    public void setDaysFerias(double daysFerias) {
        try {
            int days = (int)daysFerias;
            setGozoFim(days > 0 && getGozoInicio() != null ? DateUtils.addDays(getGozoInicio(), days-1) : null);
            this.daysFerias = days;
        } catch ( Exception e ) {
            e.printStackTrace();
            // On failure the untruncated value is kept as the fallback for getDaysFerias.
            this.daysFerias = daysFerias;
        }
    }

    public double getDaysFerias(){
        try {
            // Adds one so the end day counts, matching the days-1 in setDaysFerias. Returns 0 when
            // either date is null.
            return getGozoInicio() == null || getGozoFim() == null ? 0 : SIPUtil.getDaysBetween(getGozoInicio(), getGozoFim()) + 1;
        } catch ( Exception e ) {
            e.printStackTrace();
            return this.daysFerias;
        }
    }

    /**
     * Builds a new formatter on each call, and both gozo dates must be set.
     */
    public String getPeriodoGozo() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        return sdf.format(gozoInicio) + " - " + sdf.format(gozoFim);
    }

    /**
     * Rebuilds the value from the stored month and year on each call, overwriting whatever the
     * setter left, and adds no padding: "03" and "2021" give "03/2021".
     */
    public String getMesPagamento() {
        if(getPagamentoAno() != null && getPagamentoMes() != null) {
            mesPagamento = getPagamentoMes() + "/" + getPagamentoAno();
        } else {
            mesPagamento = null;
        }
        return mesPagamento;
    }

    /**
     * Expects "M/yyyy" or "MM/yyyy": the month before the slash, padded to two digits, and the year
     * after it. Null or empty leaves the stored month and year unchanged.
     */
    public void setMesPagamento(String mesPagamento) {
        // Splits at the first slash: "3/2021" stores month "03" and year "2021". A non-empty value
        // with no slash throws ArrayIndexOutOfBoundsException at mesAno[1].
        this.mesPagamento = mesPagamento;
        if(!StringUtils.isEmpty(mesPagamento)) {
            String[] mesAno = mesPagamento.split("/");
            setPagamentoMes(StringUtils.leftPad(mesAno[0], 2, '0'));
            setPagamentoAno(mesAno[1]);
        }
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

    public void setDiasAbono(short diasabono) {
        this.diasAbono = diasabono;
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

    public void setPagamentoAno(String pagtoano) {
        this.pagamentoAno = pagtoano;
    }

    public String getPagamentoMes() {
        return this.pagamentoMes;
    }

    public void setPagamentoMes(String pagtomes) {
        this.pagamentoMes = pagtomes;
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

    public void setDataRespostaRh(Date timestampResposta) {
        this.dataRespostaRh = timestampResposta;
    }

    public Date getDataSolicitacao() {
        return this.dataSolicitacao;
    }

    public void setDataSolicitacao(Date timestampSolicitacao) {
        this.dataSolicitacao = timestampSolicitacao;
    }

    public Trabalhador getTrabalhador() {
        return this.trabalhador;
    }

    /**
     * Dereferences the argument, so it must be non-null. Copies both key parts into the written
     * EMPRESA and REGISTRO fields.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        this.trabalhadorRegistro = trabalhador.getTrabalhadorPK().getRegistro();
        this.entidadeId = trabalhador.getTrabalhadorPK().getEntidade();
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
     * Null clears only responsavelRegistro; entidadeId stays, since EMPRESA belongs to the worker.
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

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the Date and Trabalhador references are shared
        // with the original.
        return super.clone();
    }

    @Override
    public int hashCode() {
        // Only protocolo feeds the hash, matching equals. Every instance with a null protocolo
        // hashes alike.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((protocolo == null) ? 0 : protocolo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SipwebSolicitacaoFerias other = (SipwebSolicitacaoFerias) obj;
        // Two instances whose protocolo is null compare equal.
        if (protocolo == null) {
            if (other.protocolo != null)
                return false;
        } else if (!protocolo.equals(other.protocolo))
            return false;
        return true;
    }

    public Ferias getPeriodoAquisitivo() {
        return periodoAquisitivo;
    }

    /**
     * Keeps periodoAquisitivoCodigo, the written column, in step with the association; null clears
     * it.
     */
    public void setPeriodoAquisitivo(Ferias periodoAquisitivo) {
        this.periodoAquisitivo = periodoAquisitivo;
        if (periodoAquisitivo != null) {
            this.periodoAquisitivoCodigo = periodoAquisitivo.getCodigo();
        } else {
            this.periodoAquisitivoCodigo = null;
        }

    }

    public Integer getPeriodoAquisitivoCodigo() {
        return periodoAquisitivoCodigo;
    }

    /**
     * Changes only the written code; an already loaded periodoAquisitivo is not refreshed.
     */
    public void setPeriodoAquisitivoCodigo(Integer periodoAquisitivoCodigo) {
        this.periodoAquisitivoCodigo = periodoAquisitivoCodigo;
    }


}
