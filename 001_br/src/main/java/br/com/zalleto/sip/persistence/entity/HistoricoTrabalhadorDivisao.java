/*
 * Maps one row of HISTTRAB_DIVISAO, which ties a Trabalhador to a current and a previous Divisao
 * under a legal document, identified by the embedded HistoricoTrabalhadorDivisaoPK. The key is the
 * only writable source of EMPRESA, REGISTRO and DIVISAO. setTrabalhador and setDivisao copy those
 * parts from the associated entities into it, so the key object must exist before either is
 * called. The previous divisao is held twice, as the written ANTERIOR code and a read-only
 * association, and setDivisaoAnterior keeps the two aligned. The JPQL constants list a worker's
 * entries, find the most recently included one and compute the next item number.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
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
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_DIVISAO")
@Audited
public class HistoricoTrabalhadorDivisao implements Serializable, Documento {

   /**
    * Loads whole entities for one worker, fetching the worker, divisao, tipoLegal, usuarioInclusao
    * and divisaoAnterior in the same query so those lazy links are already initialized. Only
    * trabalhador is an inner join; the others are left joins, so a missing link does not drop the
    * row. Results are ordered by item alone.
    */
   public static final String FIND_BY_TRABALHADOR
       = "SELECT h FROM "
       + "HistoricoTrabalhadorDivisao h "
       + "JOIN FETCH h.trabalhador "
       + "LEFT JOIN FETCH h.divisao "
       + "LEFT JOIN FETCH h.tipoLegal "
       + "LEFT JOIN FETCH h.usuarioInclusao "
       + "LEFT JOIN FETCH h.divisaoAnterior "
       + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
       + "ORDER BY h.historicoTrabalhadorDivisaoPK.item";
   
    /**
     * Projects into HistoricoTrabDivisaoWsVo: the document fields, then the divisao code and name,
     * in constructor order. Rows are sorted by inclusion time, then item.
     */
    public static final String FIND_BY_TRABALHADOR_TO_WS
       = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabDivisaoWsVo("
       + "h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, h.observacao, "
       + "h.divisao.divisaoPK.codigo, h.divisao.nome) "
       + "FROM HistoricoTrabalhadorDivisao h "
       + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
       + "ORDER BY h.dataHoraInclusao, h.historicoTrabalhadorDivisaoPK.item";

   /**
    * Yields one past the highest item for the worker. With no rows, max is null and coalesce turns
    * it into 0, giving 1; for existing items 1, 2 and 5 the result is 6.
    */
   public static final String GET_NEXT_ITEM
          = "select coalesce(max(h.historicoTrabalhadorDivisaoPK.item), 0) + 1"
          + " from HistoricoTrabalhadorDivisao h"
          + " where h.trabalhador.trabalhadorPK = :trabalhadorPK";

   /**
    * Selects only keys, newest inclusion first, so the first result is the most recently included
    * entry.
    */
   public static final String FIND_LAST_BY_TRABALHADOR
      = "SELECT h.historicoTrabalhadorDivisaoPK FROM "
      + "HistoricoTrabalhadorDivisao h "
      + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
      + "ORDER BY h.dataHoraInclusao DESC";

   private static final long serialVersionUID = 1L;

   /**
    * Holds the four key columns. The setters below mutate this object in place instead of
    * replacing it.
    */
   @EmbeddedId
   protected HistoricoTrabalhadorDivisaoPK historicoTrabalhadorDivisaoPK;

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

   /**
    * Writable foreign key to Usuario.CODIGO. FIND_BY_TRABALHADOR fetches this user together with
    * the row.
    */
   @JoinColumn(name = "USUARIO_INCLUSAO", referencedColumnName = "CODIGO")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario usuarioInclusao;

   @JoinColumn(name = "USUARIO_ALTERACAO", referencedColumnName = "CODIGO")
   @ManyToOne(fetch = FetchType.LAZY)
   private Usuario usuarioAlteracao;

   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Trabalhador trabalhador;

   /**
    * Unlike the key-based joins, this one is writable, so setTipoLegal alone decides TIPOLEGAL.
    * getTipoLegalCodigo reads the code from this association.
    */
   @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO")
   @ManyToOne(fetch = FetchType.LAZY)
   private TipoDocumentoLegal tipoLegal;

   /**
    * The value actually stored in ANTERIOR; validation requires 1 to 6 characters.
    * setDivisaoAnterior overwrites it from the association it is given.
    */
   @Basic(optional = false)
   @NotNull
   @Size(min = 1, max = 6)
   @Column(name = "ANTERIOR")
   private String divisaoAnteriorCodigo;

   /**
    * Read-only view over EMPRESA and ANTERIOR, resolving the previous Divisao within the key's
    * empresa.
    */
   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Divisao divisaoAnterior;

   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Divisao divisao;

   /**
    * Leaves the key null, so it must be set before setTrabalhador or setDivisao is called.
    */
   public HistoricoTrabalhadorDivisao() {
   }

   public HistoricoTrabalhadorDivisao(HistoricoTrabalhadorDivisaoPK histtrabDivisaoPK) {
      this.historicoTrabalhadorDivisaoPK = histtrabDivisaoPK;
   }

   /**
    * Builds the key at once, so setTrabalhador and setDivisao can write into it afterwards.
    */
   public HistoricoTrabalhadorDivisao(String entidade, String registro, String divisao, short item) {
      this.historicoTrabalhadorDivisaoPK = new HistoricoTrabalhadorDivisaoPK(entidade, registro, divisao, item);
   }

   public HistoricoTrabalhadorDivisaoPK getHistoricoTrabalhadorDivisaoPK() {
      return historicoTrabalhadorDivisaoPK;
   }

   public void setHistoricoTrabalhadorDivisaoPK(HistoricoTrabalhadorDivisaoPK historicoTrabalhadorDivisaoPK) {
      this.historicoTrabalhadorDivisaoPK = historicoTrabalhadorDivisaoPK;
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
    * Copies the worker's registro and empresa into the existing key, or clears both on null,
    * because the association itself is read-only. Throws NullPointerException if no key has been
    * created yet.
    */
   public void setTrabalhador(Trabalhador trabalhador) {
      this.trabalhador = trabalhador;
      if (trabalhador == null) {
         historicoTrabalhadorDivisaoPK.setRegistro(null);
         historicoTrabalhadorDivisaoPK.setEntidade(null);
      } else {
         historicoTrabalhadorDivisaoPK.setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
         historicoTrabalhadorDivisaoPK.setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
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

   public Divisao getDivisaoAnterior() {
      return divisaoAnterior;
   }

   public void setDivisaoAnterior(Divisao divisaoAnterior) {
      // Keeps divisaoAnteriorCodigo in step with the association: the code is taken from
      // Divisao.getCodigo, or becomes null when the association is cleared.
      if (divisaoAnterior != null) {
         this.divisaoAnteriorCodigo = divisaoAnterior.getCodigo();
      } else {
         this.divisaoAnteriorCodigo = null;
      }
      this.divisaoAnterior = divisaoAnterior;
   }

   public Divisao getDivisao() {
      // Never returns null. When no divisao is loaded or set, a new empty Divisao is stored in the
      // field and returned, and the key's divisao code is left unchanged.
      if (divisao == null) {
         divisao = new Divisao();
      }
      return divisao;
   }

   public void setDivisao(Divisao divisao) {
      this.divisao = divisao;
      if (divisao != null) {
         // Writes the divisao code into the key, since DIVISAO is persisted only from there. As
         // with setTrabalhador, the key must already exist.
         historicoTrabalhadorDivisaoPK.setDivisao(divisao.getDivisaoPK().getCodigo());
      } else {
         historicoTrabalhadorDivisaoPK.setDivisao(null);
      }
   }

   @Override
   public int hashCode() {
      // Depends only on the key and is 0 when the key is null, which agrees with equals.
      int hash = 0;
      hash += (historicoTrabalhadorDivisaoPK != null ? historicoTrabalhadorDivisaoPK.hashCode() : 0);
      return hash;
   }

   @Override
   public boolean equals(Object object) {
      // TODO: Warning - this method won't work in the case the id fields are not set
      if (!(object instanceof HistoricoTrabalhadorDivisao)) {
         return false;
      }
      HistoricoTrabalhadorDivisao other = (HistoricoTrabalhadorDivisao) object;
      // Two instances are equal when both keys are null or the keys are equal; every other field
      // is ignored. Subclasses pass the instanceof test.
      if ((this.historicoTrabalhadorDivisaoPK == null && other.historicoTrabalhadorDivisaoPK != null)
          || (this.historicoTrabalhadorDivisaoPK != null && !this.historicoTrabalhadorDivisaoPK.equals(other.historicoTrabalhadorDivisaoPK))) {
         return false;
      }
      return true;
   }

   @Override
   public String toString() {
      return "entity.HisttrabDivisao[ histtrabDivisaoPK=" + historicoTrabalhadorDivisaoPK + " ]";
   }

   public String getDivisaoAnteriorCodigo() {
      return divisaoAnteriorCodigo;
   }

   public void setDivisaoAnteriorCodigo(String divisaoAnteriorCodigo) {
      this.divisaoAnteriorCodigo = divisaoAnteriorCodigo;
   }

   /**
    * Derived from the association rather than a separate column field; returns null when no
    * tipoLegal is set.
    */
   @Override
   public Integer getTipoLegalCodigo() {
      return (tipoLegal != null) ? tipoLegal.getCodigo() : null;
   }

   /**
    * Parsed from numeroDocumento by SIPUtil on each call, like getNumDocSemAno.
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
    * The generic Documento date is DATADOC, so getData and setData delegate to dataDocumento.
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
