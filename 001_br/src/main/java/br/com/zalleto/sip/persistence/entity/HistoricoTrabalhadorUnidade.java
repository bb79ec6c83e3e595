/*
 * Maps one row of HISTTRAB_UNIDADE: a worker's move into a unit, with the legal document behind
 * it, who created or changed the row, and the unit the worker came from. The embedded key holds
 * the worker's EMPRESA and REGISTRO, the current UNIDADE and a per-worker ITEM counter. The
 * Trabalhador and current Unidade relations map key columns as read-only, so their setters copy
 * codes into the key to keep relation and key in step. The JPQL constants list a worker's history,
 * compute the next item, find the latest entry and check whether apportionment applies. Through
 * Documento, document code, year, number and date are exposed under common names.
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
@Table(name = "HISTTRAB_UNIDADE")
@Audited
public class HistoricoTrabalhadorUnidade implements Serializable, Documento {

    /**
     * Fetch joins load the worker and current unit with each row, so the lazy relations can be
     * read after the persistence context closes. The outer joins keep rows that have no legal
     * document type or no previous unit.
     */
    public static final String FIND_BY_TRABALHADOR
            = "SELECT h "
            + "FROM HistoricoTrabalhadorUnidade h "
            + "JOIN FETCH h.trabalhador "
            + "JOIN FETCH h.unidadeAtual "
            + "LEFT JOIN FETCH h.tipoLegal "
            + "LEFT JOIN FETCH h.unidadeAnterior "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Builds HistoricoTrabUnidadeWsVo objects straight from the query, oldest inclusion first,
     * with item breaking ties. Reading h.tipoLegal.codigo is path navigation, which JPQL treats as
     * an inner join, so entries without a legal document type are not returned here, unlike
     * FIND_BY_TRABALHADOR.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS
            = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabUnidadeWsVo("
            + "h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, h.observacao, "
            + "h.unidadeAtual.departamentoDespesa, h.unidadeAtual.nome) "
            + "FROM HistoricoTrabalhadorUnidade h "
            + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
            + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorUnidadePK.item ";
    /**
     * Yields one past the highest item already used by the worker: with items 1, 2 and 3 it
     * returns 4, and with no rows coalesce turns the null max into 0, giving 1.
     */
    public static final String GET_NEXT_ITEM = "select coalesce(max(h.historicoTrabalhadorUnidadePK.item), 0) + 1 "
            + "from HistoricoTrabalhadorUnidade h "
            + "where h.trabalhador.trabalhadorPK = :trabalhadorPK";
    /**
     * Returns only the keys, newest inclusion first, so the first result is the worker's most
     * recent unit entry.
     */
    public static final String FIND_LAST_BY_TRABALHADOR = "SELECT h.historicoTrabalhadorUnidadePK FROM HistoricoTrabalhadorUnidade h WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK ORDER BY h.dataHoraInclusao DESC";
    /**
     * True only when both the worker's entity has the general rateio option set to 'S' and the
     * worker's own ratear flag is 'S'. Any other combination gives false.
     */
    public static final String IS_RATEADO = "SELECT CASE WHEN en.opcoesGerais.rateio = 'S' AND tr.ratear = 'S' THEN true ELSE false END FROM Trabalhador tr JOIN tr.entidade en WHERE tr.trabalhadorPK = :trabalhadorPK";
    private static final long serialVersionUID = 1L;
    @EmbeddedId
    protected HistoricoTrabalhadorUnidadePK historicoTrabalhadorUnidadePK;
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
    @ManyToOne(fetch = FetchType.LAZY)
    private Usuario usuarioAlteracao;
    // ANTERIOR is written through this field; the relation below is read-only
    @Column(name = "ANTERIOR")
    private Integer unidadeAnteriorCodigo;
    /**
     * Loaded from ANTERIOR but never written by it. setUnidadeAnteriorCodigo alone changes the
     * stored column without touching this relation, so the object keeps the old unit until it is
     * reloaded.
     */
    @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(fetch = FetchType.LAZY)
    private Unidade unidadeAnterior;
    /**
     * UNIDADE is written from the key's unidade field, not from this relation. setUnidadeAtual
     * keeps the two in step.
     */
    @JoinColumn(name = "UNIDADE", referencedColumnName = "CODIGO", insertable = false, updatable = false)
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Unidade unidadeAtual;
    /**
     * EMPRESA and REGISTRO are written from the key's entidade and registro. setTrabalhador copies
     * them from the worker's own key.
     */
    @JoinColumns({
        @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
        @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
    @ManyToOne(optional = false, fetch = FetchType.LAZY)
    private Trabalhador trabalhador;
    /**
     * Unlike the unit and worker relations, this one writes TIPOLEGAL itself and may be null.
     */
    @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
    @ManyToOne(fetch = FetchType.LAZY)
    private TipoDocumentoLegal tipoLegal;

    public HistoricoTrabalhadorUnidade() {
    }

    public HistoricoTrabalhadorUnidade(HistoricoTrabalhadorUnidadePK histtrabUnidadePK) {
        this.historicoTrabalhadorUnidadePK = histtrabUnidadePK;
    }

    /**
     * numcad becomes the key's registro and unidade is autoboxed into the key's Integer.
     */
    public HistoricoTrabalhadorUnidade(String entidade, String numcad, int unidade, short item) {
        this.historicoTrabalhadorUnidadePK = new HistoricoTrabalhadorUnidadePK(entidade, numcad, unidade, item);
    }

    public HistoricoTrabalhadorUnidadePK getHistoricoTrabalhadorUnidadePK() {
        return historicoTrabalhadorUnidadePK;
    }

    public void setHistoricoTrabalhadorUnidadePK(HistoricoTrabalhadorUnidadePK histtrabUnidadePK) {
        this.historicoTrabalhadorUnidadePK = histtrabUnidadePK;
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

    public Unidade getUnidadeAnterior() {
        return unidadeAnterior;
    }

    /**
     * Also sets the writable code field, so a single call changes both the relation and the
     * ANTERIOR column. A null unit clears both.
     */
    public void setUnidadeAnterior(Unidade unidadeAnterior) {
        this.unidadeAnterior = unidadeAnterior;
        if (unidadeAnterior != null) {
            unidadeAnteriorCodigo = unidadeAnterior.getCodigo();
        } else {
            unidadeAnteriorCodigo = null;
        }
    }

    public Unidade getUnidadeAtual() {
        return unidadeAtual;
    }

    /**
     * Writes into the embedded key, so the key has to be set first, through a constructor or
     * setHistoricoTrabalhadorUnidadePK. Without that the call fails with a NullPointerException. A
     * null unit clears the key's unidade.
     */
    public void setUnidadeAtual(Unidade unidade) {
        this.unidadeAtual = unidade;
        if (unidadeAtual != null) {
            historicoTrabalhadorUnidadePK.setUnidade(unidadeAtual.getCodigo());
        } else {
            historicoTrabalhadorUnidadePK.setUnidade(null);
        }
    }

    public Trabalhador getTrabalhador() {
        return trabalhador;
    }

    /**
     * Same precondition as setUnidadeAtual: the key must exist. The worker's own TrabalhadorPK
     * supplies entidade and registro. A null worker clears both.
     */
    public void setTrabalhador(Trabalhador trabalhador) {
        this.trabalhador = trabalhador;
        if (trabalhador != null) {
            this.getHistoricoTrabalhadorUnidadePK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
            this.getHistoricoTrabalhadorUnidadePK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
        } else {
            this.getHistoricoTrabalhadorUnidadePK().setEntidade(null);
            this.getHistoricoTrabalhadorUnidadePK().setRegistro(null);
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

    @Override
    public int hashCode() {
        int hash = 0;
        hash += (historicoTrabalhadorUnidadePK != null ? historicoTrabalhadorUnidadePK.hashCode() : 0);
        return hash;
    }

    /**
     * Identity rests only on the embedded key. Two instances that both have a null key compare
     * equal, as do two holding equal keys, whatever their other fields.
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HistoricoTrabalhadorUnidade)) {
            return false;
        }
        HistoricoTrabalhadorUnidade other = (HistoricoTrabalhadorUnidade) object;
        if ((this.historicoTrabalhadorUnidadePK == null && other.historicoTrabalhadorUnidadePK != null) || (this.historicoTrabalhadorUnidadePK != null && !this.historicoTrabalhadorUnidadePK.equals(other.historicoTrabalhadorUnidadePK))) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "entity.HisttrabUnidade[ histtrabUnidadePK=" + historicoTrabalhadorUnidadePK + " ]";
    }

    public Integer getUnidadeAnteriorCodigo() {
        return unidadeAnteriorCodigo;
    }

    /**
     * Writes ANTERIOR directly. The unidadeAnterior relation stays as loaded.
     */
    public void setUnidadeAnteriorCodigo(Integer unidadeAnteriorCodigo) {
        this.unidadeAnteriorCodigo = unidadeAnteriorCodigo;
    }

    /**
     * Null-safe: gives null when no legal document type is set, and never forces loading anything
     * beyond the lazy tipoLegal proxy.
     */
    @Override
    public Integer getTipoLegalCodigo() {
        return tipoLegal != null ? tipoLegal.getCodigo() : null;
    }

    /**
     * Parsing of numeroDocumento is left to SIPUtil. This entity keeps only the full document
     * number string.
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
     * Documento's generic date is this entity's dataDocumento (DATADOC). It is not the transfer or
     * inclusion timestamp.
     */
    @Override
    public Date getData() {
        return this.getDataDocumento();
    }

    @Override
    public void setData(Date value) {
        this.setDataDocumento(value);
    }
}
