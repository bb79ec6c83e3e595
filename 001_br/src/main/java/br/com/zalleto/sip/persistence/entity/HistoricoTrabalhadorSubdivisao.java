/*
 * Persistence entity for one entry in a Trabalhador's Subdivisao history, keyed by an embedded
 * EMPRESA, REGISTRO, SUBDIVISAO and ITEM key. The trabalhador and subdivisao relationships are
 * read-only joins over key columns, so setTrabalhador and setSubdivisao copy the related codes
 * into the embedded key, which is what actually gets written. subdivisaoAnterior is kept in step
 * with subdivisaoAnteriorCodigo the same way. The JPQL constants load a Trabalhador's history,
 * project it for web output and compute the next item number. It also implements Documento,
 * mapping that interface's date and type accessors onto dataDocumento and tipoLegal.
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
@Table(name = "HISTTRAB_SUBDIVISAO")
@Audited
public class HistoricoTrabalhadorSubdivisao implements Serializable, Documento {

    /**
     * Inner JOIN FETCH loads trabalhador and subdivisao in the same query, while LEFT JOIN FETCH
     * keeps entries whose tipoLegal or subdivisaoAnterior is absent; rows come back in item order.
     */
    public static final String FIND_BY_TRABALHADOR = "SELECT h "
            + "FROM HistoricoTrabalhadorSubdivisao h "
            + "JOIN FETCH h.trabalhador "
            + "JOIN FETCH h.subdivisao "
            + "LEFT JOIN FETCH h.tipoLegal "
            + "LEFT JOIN FETCH h.subdivisaoAnterior "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.historicoTrabalhadorSubdivisaoPK.item";
    /**
     * Constructor expression building one HistoricoTrabSubdivisaoWsVo per row, ordered by
     * inclusion timestamp and then item; the path navigation through h.tipoLegal and h.subdivisao
     * joins them as inner joins, so only entries that have both are returned.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabSubdivisaoWsVo("
            + "h.tipoLegal.codigo, "
            + "h.tipoLegal.nome, "
            + "h.numeroDocumento, "
            + "h.dataDocumento, "
            + "h.observacao, "
            + "h.subdivisao.subdivisaoPK.codigo, "
            + "h.subdivisao.nome) "
            + "FROM HistoricoTrabalhadorSubdivisao h "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorSubdivisaoPK.item";
    /**
     * Yields one past the highest item for the given trabalhadorPK, and coalesce makes the first
     * entry 1: no rows gives 0 + 1 = 1, while existing items 1, 2 and 5 give 6.
     */
    public static final String GET_NEXT_ITEM = "select coalesce(max(h.historicoTrabalhadorSubdivisaoPK.item), 0) + 1 from HistoricoTrabalhadorSubdivisao h where"
            + " h.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Selects only the keys, newest dataHoraInclusao first, so the first result is the most
     * recently included entry.
     */
    public static final String FIND_LAST_BY_TRABALHADOR = "select h.historicoTrabalhadorSubdivisaoPK from HistoricoTrabalhadorSubdivisao h where"
            + " h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "order by h.dataHoraInclusao desc";
    private static final long serialVersionUID = 1L;
    /**
     * EMPRESA, REGISTRO and SUBDIVISAO are persisted through this key, not through the
     * relationships that share those columns.
     */
    @EmbeddedId
    protected HistoricoTrabalhadorSubdivisaoPK historicoTrabalhadorSubdivisaoPK;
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
    /**
     * Stored as a large object; 2147483647 is Integer.MAX_VALUE, so the bound only caps the length
     * at what a Java String can report.
     */
    @Lob
    @Size(max = 2147483647)
    @Column(name = "OBS")
    private String observacao;
    @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioInclusao;
    @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;
    /**
     * The join columns are neither insertable nor updatable, so assigning trabalhador alone
     * changes no column; setTrabalhador also copies EMPRESA and REGISTRO into the key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
            @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;
    @Size(min = 1, max = 6)
    @Column(name = "ANTERIOR")
    private String subdivisaoAnteriorCodigo;
    /**
     * Read-only join pairing the key's EMPRESA with ANTERIOR, so the stored value comes from
     * subdivisaoAnteriorCodigo.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
            @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Subdivisao subdivisaoAnterior;
    /**
     * Read-only join over EMPRESA and SUBDIVISAO, both key columns, so the subdivision code
     * written comes from the key's subdivisao field.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false)
        ,
            @JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    })
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Subdivisao subdivisao;
    @Column(name = "DTLOTACAO_AUDESP")
    @Temporal(TemporalType.DATE)
    private Date dataLotacaoAudesp;

    public HistoricoTrabalhadorSubdivisao() {
    }

    public HistoricoTrabalhadorSubdivisao(HistoricoTrabalhadorSubdivisaoPK histtrabSubdivisaoPK) {
        this.historicoTrabalhadorSubdivisaoPK = histtrabSubdivisaoPK;
    }

    /**
     * The subdivisao argument is a code string stored in the key, not a Subdivisao entity, so the
     * subdivisao relationship stays null until it is loaded or set.
     */
    public HistoricoTrabalhadorSubdivisao(String entidade, String registro, String subdivisao, short item) {
        this.historicoTrabalhadorSubdivisaoPK = new HistoricoTrabalhadorSubdivisaoPK(entidade, registro, subdivisao, item);
    }

    public HistoricoTrabalhadorSubdivisaoPK getHistoricoTrabalhadorSubdivisaoPK() {
        return historicoTrabalhadorSubdivisaoPK;
    }

    public void setHistoricoTrabalhadorSubdivisaoPK(HistoricoTrabalhadorSubdivisaoPK histtrabSubdivisaoPK) {
        this.historicoTrabalhadorSubdivisaoPK = histtrabSubdivisaoPK;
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
     * The key must be set before this is called, because getHistoricoTrabalhadorSubdivisaoPK() is
     * dereferenced directly; passing null also clears entidade and registro in the key.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            // Copying the codes keeps the key and the relationship pointing at the same
            // Trabalhador, since the key is what persists EMPRESA and REGISTRO.
            getHistoricoTrabalhadorSubdivisaoPK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            getHistoricoTrabalhadorSubdivisaoPK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            getHistoricoTrabalhadorSubdivisaoPK().setEntidade(null);
            getHistoricoTrabalhadorSubdivisaoPK().setRegistro(null);
        }
    }

    @Override
    public TipoDocumentoLegal getTipoLegal() {
        return tipoLegal;
    }

    public void setTipolegal(TipoDocumentoLegal tipoLegal) {
        this.tipoLegal = tipoLegal;
    }

    public Subdivisao getSubdivisaoAnterior() {
        return subdivisaoAnterior;
    }

    /**
     * Mirrors the relationship into subdivisaoAnteriorCodigo, the field actually written to
     * ANTERIOR; a null argument clears both.
     */
    public void setSubdivisaoAnterior(Subdivisao subdivisaoAnterior) {
        this.subdivisaoAnterior = subdivisaoAnterior;
        if (subdivisaoAnterior != null) {
            this.subdivisaoAnteriorCodigo = subdivisaoAnterior.getCodigo();
        } else {
            this.subdivisaoAnteriorCodigo = null;
        }
    }

    public Subdivisao getSubdivisao() {
        return subdivisao;
    }

    /**
     * Like setTrabalhador, this needs a non-null key; only the subdivision code is copied, and
     * EMPRESA in the key is left as it is.
     */
    public void setSubdivisao(Subdivisao subdivisao) {
        this.subdivisao = subdivisao;
        if (subdivisao != null) {
            this.historicoTrabalhadorSubdivisaoPK.setSubdivisao(subdivisao.getCodigo());
        } else {
            this.historicoTrabalhadorSubdivisaoPK.setSubdivisao(null);
        }
    }

    public Date getDataLotacaoAudesp() {
        return dataLotacaoAudesp;
    }

    public void setDataLotacaoAudesp(Date dataLotacaoAudesp) {
        this.dataLotacaoAudesp = dataLotacaoAudesp;
    }

    @Override
    public int hashCode() {
        // Based only on the key, matching equals; an instance whose key is null hashes to 0.
        int hash = 0;
        hash += (historicoTrabalhadorSubdivisaoPK != null ? historicoTrabalhadorSubdivisaoPK.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistoricoTrabalhadorSubdivisao)) {
            return false;
        }
        HistoricoTrabalhadorSubdivisao other = (HistoricoTrabalhadorSubdivisao) object;
        // Two instances are equal when both keys are null or the keys are equal, so instances that
        // both lack a key compare equal to each other.
        if ((this.historicoTrabalhadorSubdivisaoPK == null && other.historicoTrabalhadorSubdivisaoPK != null) || (this.historicoTrabalhadorSubdivisaoPK != null && !this.historicoTrabalhadorSubdivisaoPK.equals(other.historicoTrabalhadorSubdivisaoPK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.HisttrabSubdivisao[ histtrabSubdivisaoPK=" + historicoTrabalhadorSubdivisaoPK + " ]";
    }

    public String getSubdivisaoAnteriorCodigo() {
        return subdivisaoAnteriorCodigo;
    }

    public void setSubdivisaoAnteriorCodigo(String subdivisaoAnteriorCodigo) {
        this.subdivisaoAnteriorCodigo = subdivisaoAnteriorCodigo;
    }

    @Override
    public Integer getTipoLegalCodigo() {
        // Returns null rather than failing when no tipoLegal is set.
        return this.tipoLegal != null ? this.tipoLegal.getCodigo() : null;
    }

    @Override
    public Integer getAnoDocumento() {
        // Derives the year by passing numeroDocumento to SIPUtil.getAnoFromNumDoc; getNumDocSemAno
        // below delegates to SIPUtil the same way.
        return SIPUtil.getAnoFromNumDoc(this.numeroDocumento);
    }

    @Override
    public String getNumDocSemAno() {
        return SIPUtil.getNumDocSemAno(this.numeroDocumento);
    }

    /**
     * Documento's generic date maps onto dataDocumento, and setData writes the same field.
     */
    @Override
    public Date getData() {
        return getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        setDataDocumento(value);
    }

    /**
     * Documento's setter name differs in case from setTipolegal, so this forwards to it.
     */
    @Override
    public void setTipoLegal(TipoDocumentoLegal value) {
        setTipolegal(value);
    }
}
