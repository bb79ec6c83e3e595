/*
 * Maps one row of HISTTRAB_CARGO_INICIAL, which links a Trabalhador to a Cargo and to a previous
 * Cargo under a legal document. The row is identified by four separate @Id fields, which
 * HistoricoTrabalhadorCargoInicialPK mirrors. The EMPRESA, REGISTRO, CARGO, ANTERIOR and TIPOLEGAL
 * columns are written only from the plain code fields. The Cargo, Trabalhador and
 * TipoDocumentoLegal associations over those same columns are lazy, read-only views. The Documento
 * contract is met by exposing DATADOC and NUMDOC, with the year parts of the number derived
 * through SIPUtil.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "HISTTRAB_CARGO_INICIAL")
@IdClass(HistoricoTrabalhadorCargoInicialPK.class)
@Audited
public class HistoricoTrabalhadorCargoInicial implements Serializable, Documento {

   private static final long serialVersionUID = 1L;

   /**
    * Constructor expression: each row becomes a HistoricoTrabCargoWsVo built from the document
    * fields, then the cargo code and name, then the posse and exercicio dates, so the VO
    * constructor must take them in this order. Rows are sorted by inclusion timestamp, and item
    * orders rows included at the same instant. :trabalhadorPK must be bound to a Trabalhador key.
    */
   public static final String FIND_BY_TRABALHADOR_TO_WS
       = "SELECT new br.com.zalleto.sipweb.vo.ws.historico.trabalhador.HistoricoTrabCargoWsVo("
       + "h.tipoLegal.codigo, h.tipoLegal.nome, h.numeroDocumento, h.dataDocumento, h.observacao, "
       + "h.cargo.cargoPK.codigo, h.cargo.nome, h.dataPosse, h.dataExercicio) "
       + "FROM HistoricoTrabalhadorCargoInicial h "
       + "WHERE h.trabalhador.trabalhadorPK = :trabalhadorPK "
       + "ORDER BY h.dataHoraInclusao, h.item";

   @Id
   @NotNull
   @Size(min = 1, max = 3)
   @Column(name = "EMPRESA")
   private String entidadeCodigo;

   @Id
   @NotNull
   @Size(min = 1, max = 6)
   @Column(name = "REGISTRO")
   private String registro;

   @Id
   @NotNull
   @Size(min = 1, max = 4)
   @Column(name = "CARGO")
   private String cargoCodigo;

   /**
    * Orders several rows sharing empresa, registro and cargo. It is a Short wrapper, so it stays
    * null until set and is compared null-safely in equals.
    */
   @Id
   @NotNull
   @Column(name = "ITEM")
   private Short item;

   @Column(name = "DHTRANSF")
   @Temporal(TemporalType.TIMESTAMP)
   private Date dataHoraTransferencia;

   @Column(name = "DATADOC")
   @Temporal(TemporalType.DATE)
   private Date dataDocumento;

   /**
    * Read-only view of TIPOLEGAL, because insertable and updatable are false. The stored value
    * comes from tipoLegalCodigo, so changing this association alone leaves the column as it was.
    */
   @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
   @ManyToOne(fetch = FetchType.LAZY)
   private TipoDocumentoLegal tipoLegal;

   /**
    * Writable mapping of the same TIPOLEGAL column. getTipoLegalCodigo returns this field directly
    * rather than reading the loaded tipoLegal.
    */
   @Column(name = "TIPOLEGAL")
   private Integer tipoLegalCodigo;

   @Size(max = 16)
   @Column(name = "NUMDOC")
   private String numeroDocumento;

   @Column(name = "DHINCLUSAO")
   @Temporal(TemporalType.TIMESTAMP)
   private Date dataHoraInclusao;

   @Column(name = "DHALTERACAO")
   @Temporal(TemporalType.TIMESTAMP)
   private Date dataHoraAlteracao;

   @Column(name = "DTPOSSE")
   @Temporal(TemporalType.DATE)
   private Date dataPosse;

   @Column(name = "DTEXERCICIO")
   @Temporal(TemporalType.DATE)
   private Date dataExercicio;

   /**
    * The only source of the ANTERIOR column, which cargoAnterior merely reads. When present,
    * validation limits it to 1 to 4 characters.
    */
   @Size(min = 1, max = 4)
   @Column(name = "ANTERIOR")
   private String cargoAnteriorCodigo;

   @Size(max = 512)
   @Column(name = "OBS")
   private String observacao;

   /**
    * Lazy, read-only association resolved from EMPRESA plus CARGO, the same columns as
    * entidadeCodigo and cargoCodigo. setCargo does not change those key fields, so they must be
    * set separately.
    */
   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Cargo cargo;

   /**
    * Joined on EMPRESA and ANTERIOR, so it resolves to a Cargo of the same empresa, chosen by
    * cargoAnteriorCodigo.
    */
   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "ANTERIOR", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Cargo cargoAnterior;

   /**
    * Read-only link over EMPRESA and REGISTRO. FIND_BY_TRABALHADOR_TO_WS filters on its
    * trabalhadorPK, so those two key fields decide which worker a row is listed under.
    */
   @JoinColumns({
      @JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
      @JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
   @ManyToOne(optional = false, fetch = FetchType.LAZY)
   private Trabalhador trabalhador;

   public String getEntidadeCodigo() {
      return entidadeCodigo;
   }

   public void setEntidadeCodigo(String entidadeCodigo) {
      this.entidadeCodigo = entidadeCodigo;
   }

   public String getRegistro() {
      return registro;
   }

   public void setRegistro(String registro) {
      this.registro = registro;
   }

   public String getCargoCodigo() {
      return cargoCodigo;
   }

   public void setCargoCodigo(String cargoCodigo) {
      this.cargoCodigo = cargoCodigo;
   }

   public Short getItem() {
      return item;
   }

   public void setItem(Short item) {
      this.item = item;
   }

   public Date getDataHoraTransferencia() {
      return dataHoraTransferencia;
   }

   public void setDataHoraTransferencia(Date dataHoraTransferencia) {
      this.dataHoraTransferencia = dataHoraTransferencia;
   }

   public Date getDataDocumento() {
      return dataDocumento;
   }

   public void setDataDocumento(Date dataDocumento) {
      this.dataDocumento = dataDocumento;
   }

   /**
    * Sets the value actually stored in TIPOLEGAL. It neither loads nor replaces the tipoLegal
    * association.
    */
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

   public Date getDataPosse() {
      return dataPosse;
   }

   public void setDataPosse(Date dataPosse) {
      this.dataPosse = dataPosse;
   }

   public Date getDataExercicio() {
      return dataExercicio;
   }

   public void setDataExercicio(Date dataExercicio) {
      this.dataExercicio = dataExercicio;
   }

   public String getCargoAnteriorCodigo() {
      return cargoAnteriorCodigo;
   }

   public void setCargoAnteriorCodigo(String cargoAnteriorCodigo) {
      this.cargoAnteriorCodigo = cargoAnteriorCodigo;
   }

   public String getObservacao() {
      return observacao;
   }

   public void setObservacao(String observacao) {
      this.observacao = observacao;
   }

   public Cargo getCargo() {
      return cargo;
   }

   public void setCargo(Cargo cargo) {
      this.cargo = cargo;
   }

   public Cargo getCargoAnterior() {
      return cargoAnterior;
   }

   public void setCargoAnterior(Cargo cargoAnterior) {
      this.cargoAnterior = cargoAnterior;
   }

   public Trabalhador getTrabalhador() {
      return trabalhador;
   }

   public void setTrabalhador(Trabalhador trabalhador) {
      this.trabalhador = trabalhador;
   }

   @Override
   public TipoDocumentoLegal getTipoLegal() {
      return tipoLegal;
   }

   /**
    * Replaces only the in-memory association. Persisting a different TIPOLEGAL also needs
    * setTipoLegalCodigo.
    */
   @Override
   public void setTipoLegal(TipoDocumentoLegal value) {
      tipoLegal = value;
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
      numeroDocumento = value;
   }

   /**
    * Computed on every call from numeroDocumento by SIPUtil rather than stored, as is
    * getNumDocSemAno below.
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
    * The generic Documento date here is DATADOC, so getData and setData delegate to dataDocumento.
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
    * Requires the exact same runtime class and compares only the four key fields, null-safely
    * through Objects.equals. Two new instances whose key fields are all null are therefore equal.
    */
   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o == null || getClass() != o.getClass()) {
         return false;
      }
      HistoricoTrabalhadorCargoInicial that = (HistoricoTrabalhadorCargoInicial) o;
      return Objects.equals(entidadeCodigo, that.entidadeCodigo) &&
              Objects.equals(registro, that.registro) &&
              Objects.equals(cargoCodigo, that.cargoCodigo) &&
              Objects.equals(item, that.item);
   }

   /**
    * Hashes the same four fields as equals, keeping the two consistent. Changing a key field while
    * the instance sits in a hash-based collection changes its hash.
    */
   @Override
   public int hashCode() {
      return Objects.hash(entidadeCodigo, registro, cargoCodigo, item);
   }
}
