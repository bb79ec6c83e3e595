/*
 * Maps one row of HISTTRAB_LOCALTRAB, a worker record linking a LocalTrabalho and a previous
 * LocalTrabalho to a legal document with inclusion and change stamps. Company, registration,
 * LocalTrabalho code and item sit in the embedded key. trabalhador, localTrabalho and
 * localTrabalhoAnterior are read-only views over those columns, so their setters copy codes into
 * the key or into localTrabalhoAnteriorCodigo for them to be stored. The setters that write into
 * the key need it present, set first by a non-default constructor or by
 * setHistoricoTrabalhadorLocalTrabalhoPK. The query strings load a worker's records, build a
 * web-service projection, compute the next item and find the latest key.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_LOCALTRAB")
@Audited
public class HistoricoTrabalhadorLocalTrabalho implements Serializable, Documento {

    /**
     * Fetch-joins the worker and LocalTrabalho, and left-joins the document type and previous
     * LocalTrabalho so that records without them are kept. There is no ORDER BY, so row order is
     * left to the database.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT h FROM HistoricoTrabalhadorLocalTrabalho h "
            + "JOIN FETCH h.trabalhador LEFT JOIN FETCH h.tipoLegal JOIN FETCH h.localTrabalho "
            + "LEFT JOIN FETCH h.localTrabalhoAnterior WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK";

    /**
     * Constructor expression that builds HistoricoTrabLocalTrabalhoWsVo rows instead of entities,
     * with arguments passed in the listed order. Rows are sorted by inclusion time, then by item
     * when times tie.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador"
            + ".HistoricoTrabLocalTrabalhoWsVo(h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, "
            + "h.observacao, h.localTrabalho.localTrabalhoPK.codigo, h.localTrabalho.nome) "
            + "FROM HistoricoTrabalhadorLocalTrabalho h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorLocalTrabalhoPK.item";

    /**
     * Next item number for a worker: the highest existing item plus one, with coalesce giving 1
     * when the worker has no rows. For example, items 1, 2 and 4 yield 5. The maximum spans all of
     * the worker's records, whatever their LocalTrabalho.
     */
    public static final String GET_NEXT_ITEM = "select coalesce(max(h.historicoTrabalhadorLocalTrabalhoPK.item), 0) + 1 "
            + "from HistoricoTrabalhadorLocalTrabalho h where h.trabalhador.trabalhadorPK = :trabalhadorPK";

    /**
     * Returns only keys, newest inclusion first, so the first row is the most recently included
     * record for the worker.
     */
    public static final String FIND_LAST_BY_TRABALHADOR = "select h.historicoTrabalhadorLocalTrabalhoPK "
            + "from HistoricoTrabalhadorLocalTrabalho h "
            + "where h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "order by h.dataHoraInclusao desc";

    private static final long serialVersionUID = 1L;

    @EmbeddedId
    protected HistoricoTrabalhadorLocalTrabalhoPK historicoTrabalhadorLocalTrabalhoPK;

    @Column(name = "DHTRANSF")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraTransferencia;

    @Column(name = "DATADOC")
    @Temporal(TemporalType.DATE)
    private Date dataDocumento;

    @Size(max = 16)
    @Column(name = "NUMDOC")
    private String numeroDocumento;

    @Column(name = "DHINCLUSAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraInclusao;

    @Column(name = "DHALTERACAO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataHoraAlteracao;

    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String observacao;

    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;

    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    @ManyToOne
    private Usuario usuarioAlteracao;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;

    /**
     * This association owns the writable TIPOLEGAL column, so setTipoLegal alone persists the
     * type, and getTipoLegalCodigo reads the code back from here.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    /**
     * Writable ANTERIOR column. localTrabalhoAnterior maps it read-only, and
     * setLocalTrabalhoAnterior keeps the two in step.
     */
    @Size(min = 1, max = 6)
    @Column(name = "ANTERIOR")
    private String localTrabalhoAnteriorCodigo;

    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LocalTrabalho localTrabalhoAnterior;

    /**
     * Read-only view. The LOCALTRAB column is written from the key, which setLocalTrabalho
     * updates.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "LOCALTRAB", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private LocalTrabalho localTrabalho;

    public HistoricoTrabalhadorLocalTrabalho() {
    }

    public HistoricoTrabalhadorLocalTrabalho(HistoricoTrabalhadorLocalTrabalhoPK histtrabLocaltrabPK) {
        this.historicoTrabalhadorLocalTrabalhoPK = histtrabLocaltrabPK;
    }

    /**
     * Creates the entity with a full key, so the setters that write into the key can be called
     * right after.
     */
    public HistoricoTrabalhadorLocalTrabalho(String entidade, String registro, String localtrab, short item) {
        this.historicoTrabalhadorLocalTrabalhoPK
                = new HistoricoTrabalhadorLocalTrabalhoPK(entidade, registro, localtrab, item);
    }

    public HistoricoTrabalhadorLocalTrabalhoPK getHistoricoTrabalhadorLocalTrabalhoPK() {
        return historicoTrabalhadorLocalTrabalhoPK;
    }

    public void setHistoricoTrabalhadorLocalTrabalhoPK(HistoricoTrabalhadorLocalTrabalhoPK histtrabLocaltrabPK) {
        this.historicoTrabalhadorLocalTrabalhoPK = histtrabLocaltrabPK;
    }

    public Date getDataHoraTransferencia() {
        return dataHoraTransferencia;
    }

    public void setDataHoraTransferencia(Date dhtransf) {
        this.dataHoraTransferencia = dhtransf;
    }

    public Date getDataDocumento() {
        return dataDocumento;
    }

    public void setDataDocumento(Date datadoc) {
        this.dataDocumento = datadoc;
    }

    @Override
    public String getNumeroDocumento() {
        return numeroDocumento;
    }

    @Override
    public void setNumeroDocumento(String numdoc) {
        this.numeroDocumento = numdoc;
    }

    public Date getDataHoraInclusao() {
        return dataHoraInclusao;
    }

    public void setDataHoraInclusao(Date dhinclusao) {
        this.dataHoraInclusao = dhinclusao;
    }

    public Date getDataHoraAlteracao() {
        return dataHoraAlteracao;
    }

    public void setDataHoraAlteracao(Date dhalteracao) {
        this.dataHoraAlteracao = dhalteracao;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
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

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Copies the worker's registration and company into the key, or clears both on null, because
     * the join columns are read-only and the key is what gets stored. It throws
     * NullPointerException when the key has not been set yet.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;

        if (trabalhador == null) {
            this.historicoTrabalhadorLocalTrabalhoPK.setRegistro(null);
            this.historicoTrabalhadorLocalTrabalhoPK.setEntidade(null);
        } else {
            this.historicoTrabalhadorLocalTrabalhoPK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
            this.historicoTrabalhadorLocalTrabalhoPK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    @Override
    public void setTipoLegal(TipoDocumentoLegal tipolegal) {
        this.tipoLegal = tipolegal;
    }

    public LocalTrabalho getLocalTrabalhoAnterior() {
        return localTrabalhoAnterior;
    }

    /**
     * Keeps localTrabalhoAnteriorCodigo equal to the association's code and clears it on null, so
     * the stored ANTERIOR column follows the association.
     */
    public void setLocalTrabalhoAnterior(LocalTrabalho localTrabalhoAnterior) {
        this.localTrabalhoAnterior = localTrabalhoAnterior;
        if (localTrabalhoAnterior != null) {
            this.localTrabalhoAnteriorCodigo = localTrabalhoAnterior.getLocalTrabalhoPK().getCodigo();
        } else {
            this.localTrabalhoAnteriorCodigo = null;
        }
    }

    public LocalTrabalho getLocalTrabalho() {
        return localTrabalho;
    }

    /**
     * Writes the LocalTrabalho's code into the key, the only path to the LOCALTRAB column. As with
     * setTrabalhador, the key must already exist.
     */
    public void setLocalTrabalho(LocalTrabalho localTrabalho) {
        this.localTrabalho = localTrabalho;
        if (localTrabalho != null) {
            this.historicoTrabalhadorLocalTrabalhoPK.setLocalTrabalho(localTrabalho.getLocalTrabalhoPK().getCodigo());
        } else {
            this.historicoTrabalhadorLocalTrabalhoPK.setLocalTrabalho(null);
        }
    }

    /**
     * Uses only the key, or 0 when it is null, which matches equals.
     */
    @Override
    public int hashCode() {
        int hash = 0;
        hash += (historicoTrabalhadorLocalTrabalhoPK != null ? historicoTrabalhadorLocalTrabalhoPK.hashCode() : 0);
        return hash;
    }

    /**
     * Uses instanceof, so instances of subclasses can compare equal. Two instances with null keys
     * are equal, because neither mismatch clause holds in that case.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistoricoTrabalhadorLocalTrabalho)) {
            return false;
        }
        HistoricoTrabalhadorLocalTrabalho other = (HistoricoTrabalhadorLocalTrabalho) object;
        if ((this.historicoTrabalhadorLocalTrabalhoPK == null && other.historicoTrabalhadorLocalTrabalhoPK != null) || (this.historicoTrabalhadorLocalTrabalhoPK != null && !this.historicoTrabalhadorLocalTrabalhoPK.equals(other.historicoTrabalhadorLocalTrabalhoPK))) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the key, so it reads no lazy association.
     */
    @Override
    public String toString() {
        return "entity.HisttrabLocaltrab[ histtrabLocaltrabPK=" + historicoTrabalhadorLocalTrabalhoPK + " ]";
    }

    public String getLocalTrabalhoAnteriorCodigo() {
        return localTrabalhoAnteriorCodigo;
    }

    /**
     * Sets the stored code directly and leaves localTrabalhoAnterior as it is.
     */
    public void setLocalTrabalhoAnteriorCodigo(String localTrabalhoAnteriorCodigo) {
        this.localTrabalhoAnteriorCodigo = localTrabalhoAnteriorCodigo;
    }

    /**
     * Derived from the association rather than a column field, so it is null whenever tipoLegal is
     * null.
     */
    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegal != null ? tipoLegal.getCodigo() : null;
    }

    @Override
    public Integer getAnoDocumento() {
        return SIPUtil.getAnoFromNumDoc(numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(numeroDocumento);
    }

    /**
     * getData and setData route the Documento date through dataDocumento's own accessors.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }
}
