/*
 * Maps one row of HISTTRAB_JORNADA: a record for a Trabalhador keyed by company, registration,
 * Jornada code and item, with the legal document behind it (type, number, date) and inclusion and
 * change timestamps and users. The associations to Trabalhador, Jornada, the previous Jornada and
 * TipoDocumentoLegal only read their columns. The values that are written live in the embedded key
 * and in the *Codigo fields, so setJornada and setTipoLegal copy codes across to keep the two in
 * step. The Documento methods expose the document data, and year and bare number are derived from
 * numeroDocumento on each call. FIND_BY_TRABALHADOR loads one worker's records with their
 * associations in item order.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_JORNADA")
@Audited
public class HistoricoTrabalhadorJornada implements Serializable, Documento {

    private static final long serialVersionUID = 1L;

    /**
     * Fetch-joins the worker and Jornada, and left-joins the document type and previous Jornada so
     * that records lacking either are still returned. One query fills every association a caller
     * reads, and rows come back in pk.item order.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT h FROM HistoricoTrabalhadorJornada h "
            + "JOIN FETCH h.trabalhador JOIN FETCH h.jornada "
            + "LEFT JOIN FETCH h.tipoLegal LEFT JOIN FETCH h.jornadaAnterior "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK order by h.pk.item";

    /**
     * Holds the writable EMPRESA, REGISTRO and JORNADA columns. The associations below map the
     * same columns with insertable = false, updatable = false, so only the values in this key
     * reach the database.
     */
    @EmbeddedId
    private HistoricoTrabalhadorJornadaPK pk;

    /**
     * Read-only view of the worker through the key's company and registration columns; setting it
     * alone changes nothing that is stored.
     */
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    private Trabalhador trabalhador;

    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraTransferencia;

    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    /**
     * Writable copy of TIPOLEGAL. tipoLegal maps the same column read-only, so setTipoLegal copies
     * the type's code here for the change to persist.
     */
    @Column(name = "TIPOLEGAL")
    private Integer tipoLegalCodigo;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    private TipoDocumentoLegal tipoLegal;

    @Column(name = "NUMDOC")
    @Size(max = 16)
    private String numeroDocumento;

    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;

    @Column(name = "DHALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;

    @Column(name = "OBS")
    @Size(max = 512)
    private String observacao;

    /**
     * Mirrors the key's JORNADA column for reading and is never written itself; setJornada keeps
     * it equal to pk's jornada.
     */
    @Column(name = "JORNADA", insertable = false, updatable = false)
    @Basic(optional = false)
    @NotNull
    private Integer jornadaCodigo;

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Jornada jornada;

    /**
     * Writable ANTERIOR column. jornadaAnterior only reads it, so this code, not the association,
     * decides what is stored.
     */
    @Column(name = "ANTERIOR")
    @Basic(optional = false)
    private Integer jornadaAnteriorCodigo;

    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    private Jornada jornadaAnterior;

    /**
     * With updatable = false, the including user is written on insert and left as is by later
     * updates.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO", updatable = false)
    private Usuario usuarioInclusao;

    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    private Usuario usuarioAlteracao;

    public HistoricoTrabalhadorJornada() {
    }

    /**
     * Builds a key holding only company and registration taken from the worker key, so jornada and
     * item must still be set, for example through setJornada. The previous code is copied only
     * when both the previous Jornada and its code are non-null; otherwise it stays null.
     */
    public HistoricoTrabalhadorJornada(TrabalhadorPK trabalhadorPK, Jornada jornadaAnterior, Date dataDocumento) {
        this.pk = new HistoricoTrabalhadorJornadaPK(trabalhadorPK);
        this.dataDocumento = dataDocumento;
        this.jornadaAnterior = jornadaAnterior;
        if (jornadaAnterior != null && jornadaAnterior.getJornadaPK().getCodigo() != null) {
            this.jornadaAnteriorCodigo = jornadaAnterior.getJornadaPK().getCodigo().intValue();
        }
    }

    public HistoricoTrabalhadorJornadaPK getPk() {
        return pk;
    }

    public void setPk(HistoricoTrabalhadorJornadaPK pk) {
        this.pk = pk;
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public void setDataHoraTransferencia(Date dataHoraTransferencia) {
        this.dataHoraTransferencia = dataHoraTransferencia;
    }

    public void setTipoLegalCodigo(Integer tipoLegalCodigo) {
        this.tipoLegalCodigo = tipoLegalCodigo;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dataHoraInclusao) {
        this.dataHoraInclusao = dataHoraInclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dataHoraAlteracao) {
        this.dataHoraAlteracao = dataHoraAlteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getJornadaCodigo() {
        return jornadaCodigo;
    }

    public void setJornadaCodigo(Integer jornadaCodigo) {
        this.jornadaCodigo = jornadaCodigo;
    }

    public Jornada getJornada() {
        return jornada;
    }

    /**
     * Copies the Jornada's code into jornadaCodigo and, when a key exists, into pk, which is the
     * field actually persisted to JORNADA. For example, a Jornada with code 7 leaves both at 7.
     * Passing null clears jornadaCodigo but leaves pk's jornada unchanged.
     */
    public void setJornada(Jornada jornada) {
        this.jornada = jornada;
        if (jornada != null) {
            this.jornadaCodigo = jornada.getJornadaPK().getCodigo().intValue();
            if (pk != null) {
                this.pk.setJornada(this.jornadaCodigo);
            }
        } else {
            this.jornadaCodigo = null;
        }
    }

    public Integer getJornadaAnteriorCodigo() {
        return jornadaAnteriorCodigo;
    }

    public void setJornadaAnteriorCodigo(Integer jornadaAnteriorCodigo) {
        this.jornadaAnteriorCodigo = jornadaAnteriorCodigo;
    }

    public Jornada getJornadaAnterior() {
        return jornadaAnterior;
    }

    /**
     * Sets only the read-only association. The ANTERIOR value written is jornadaAnteriorCodigo,
     * which is filled by the constructor or by setJornadaAnteriorCodigo.
     */
    public void setJornadaAnterior(Jornada jornadaAnterior) {
        this.jornadaAnterior = jornadaAnterior;
    }

    public Usuario getUsuarioInclusao() {
        return usuarioInclusao;
    }

    public void setUsuarioInclusao(Usuario usuarioInclusao) {
        this.usuarioInclusao = usuarioInclusao;
    }

    public Usuario getUsuarioAlteracao() {
        return usuarioAlteracao;
    }

    public void setUsuarioAlteracao(Usuario usuarioAlteracao) {
        this.usuarioAlteracao = usuarioAlteracao;
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    /**
     * Copies the type's code into tipoLegalCodigo, the writable TIPOLEGAL field. Passing null
     * clears the association but keeps the previous code.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        this.tipoLegal = value;
        if (tipoLegal != null) {
            this.tipoLegalCodigo = tipoLegal.getCodigo();
        }
    }

    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegalCodigo;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String value) {
        this.numeroDocumento = value;
    }

    /**
     * Derived on each call from numeroDocumento through SIPUtil; no separate value is stored.
     */
    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    /**
     * getData and setData expose dataDocumento under the Documento interface names.
     */
    @Override
    public Date getData() {
        return dataDocumento;
    }

    @Override
    public void setData(Date value) {
        this.dataDocumento = value;
    }

    /**
     * Equal only for the exact same class with equal keys. Two instances whose pk is still null
     * compare equal, since Objects.equals(null, null) is true, and hashCode uses the same key so
     * the two methods agree.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass())
            return false;
        HistoricoTrabalhadorJornada that = (HistoricoTrabalhadorJornada) o;
        return Objects.equals(pk, that.pk);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(pk);
    }
}
