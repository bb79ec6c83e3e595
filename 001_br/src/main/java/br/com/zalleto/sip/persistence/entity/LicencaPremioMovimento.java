/*
 * Maps one row of MOVTOLICENCAPREMIO, a period of licença-prêmio taken by a worker with its
 * payment and bonus day counts, keyed by the embedded LicencaPremioMovimentoPK. It also holds the
 * JPQL strings callers run against it. Several relations (tipolegal, referenciaPagto,
 * licencaPremio, trabalhador) are mapped read-only over columns that are written through plain
 * code fields or through the key. Their setters therefore copy codes and key parts into those
 * writable fields. Most queries select movements overlapping a date window and use the joined
 * CancelaLicencaPremio rows to drop movements or shorten them. The class also serves as a
 * Documento by exposing numdoc, datadoc and tipolegal under the interface's names.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.SIPUtil;
import br.com.zalleto.sip.persistence.api.Documento;
import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sipweb.vo.FrequenciaVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVTOLICENCAPREMIO")
@Audited
public class LicencaPremioMovimento implements Serializable, Documento {

  /**
   * Builds one MovimentoVo per movement of the worker that overlaps [periodoInicio, periodoFim].
   * The overlap test has three cases: the start falls in the window, the end falls in it, or the
   * movement spans the whole window. The description gets day suffixes only for counts above zero.
   * For example, pagamentoDias=10 with a null diasAbono gives "Gozo de Licença-Prêmio/Dias
   * Pagto:10". A row with a null gozoFim can match only through its start date.
   */
  public static final String FIND_BY_TRABALHADOR_FOR_MOVIMENTOVO = "SELECT NEW "
          + "br.com.zalleto.sipweb.vo.MovimentoVo"
          + "('1', '', '', '', m.gozoInicio, m.gozoFim, "
          + "CONCAT('Gozo de Licença-Prêmio', "
          + "CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END, "
          + "CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN CONCAT('/Dias Abono:', m.diasAbono) ELSE '' END), '',  "
          + "CONCAT('Período Aquisitivo: ', YEAR(l.aquisitivoInicio), ' - ', YEAR(l.aquisitivoFim)), 0, '',  m.tipolegal, m.numdoc, m.datadoc)"
          + "FROM LicencaPremioMovimento m "
          + "LEFT JOIN m.licencaPremio l "
          + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
          + "AND ((m.gozoInicio BETWEEN :periodoInicio AND :periodoFim) "
          + "or (m.gozoFim between :periodoInicio and :periodoFim) "
          + "or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim))";
  /**
   * Yields true when at least one movement whose parent licença belongs to the given CPF covers
   * the current date. COUNT returns 0 rather than null when no rows match, so the query always
   * yields a boolean. The worker is reached through licencaPremio.trabalhador, not through
   * m.trabalhador.
   */
  public static final String IS_TRABALHADOR_EM_LICENCA = "SELECT CASE WHEN COALESCE(COUNT(m.licencaPremioMovimentoPK.registro), 0) > 0 THEN TRUE ELSE FALSE END FROM LicencaPremioMovimento m "
          + "WHERE m.licencaPremio.trabalhador.documentosPessoais.cpf = :cpf AND CURRENT_DATE BETWEEN m.gozoInicio AND m.gozoFim";

  /**
   * The fetch joins load the lazy tipolegal and licencaPremio relations together with the rows, so
   * they can be read after the session closes. Rows come back in item order.
   */
  public static final String FIND_BY_LICENCA = "select m from LicencaPremioMovimento m LEFT JOIN FETCH m.tipolegal LEFT JOIN FETCH m.licencaPremio where m.licencaPremio.licencaPremioPK = :licencaPremioPK order by m.licencaPremioMovimentoPK.item";

  /**
   * Next item number inside one licença: the highest item plus one, or 1 when the licença has no
   * movements. For example, existing items 1, 2 and 5 give 6.
   */
  public static final String GET_NEXT_ITEM = "select coalesce(max(m.licencaPremioMovimentoPK.item), 0) + 1 from LicencaPremioMovimento m where m.licencaPremio.licencaPremioPK = :licencaPremioPK";

  /**
   * Start and end of the worker's movements that contain :data, with an open end treated as today.
   * The c.tipo IS NULL test keeps movements with no cancellation at all, because the left join
   * leaves c null. It also keeps cancellations whose tipo is null.
   */
  public static final String FIND_BY_DATA = "SELECT m.gozoInicio AS gozoInicio, m.gozoFim AS gozoFim "
          + "FROM LicencaPremioMovimento m "
          + "LEFT JOIN m.cancelaLicencaPremioList c "
          + "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
          + "AND (:data BETWEEN m.gozoInicio AND COALESCE(m.gozoFim, CURRENT_DATE)) "
          + "AND c.tipo IS NULL ";

  /**
   * Movements overlapping [primeiro_dia, ultimo_dia], each paired with a cancellation row. A
   * movement with no cancellation, or one whose cancellation has a null dtretorno, passes.
   * Otherwise only the cancellation row(s) with the earliest dtretorno for that movement survive,
   * so several returns do not multiply a movement beyond that earliest date.
   */
  public static final String FIND_BY_PERIODO = "select m.gozoInicio AS gozoInicio, m.gozoFim AS gozoFim, c as cancelaLicencaPremio "
          + "from LicencaPremioMovimento m left join m.trabalhador tr left join m.cancelaLicencaPremioList c where tr.trabalhadorPK = :trabalhadorPK and ("
          + "\t(m.gozoInicio between :primeiro_dia and :ultimo_dia) "
          + "\tor (m.gozoFim between :primeiro_dia and :ultimo_dia) "
          + "\tor (m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia)) and ("
          + "    c.dtretorno is null"
          + "    or (c.dtretorno = "
          + "       (select min(c2.dtretorno) from CancelaLicencaPremio c2 where c2.movtolicencapremio = m)"
          + "   ) "
          + ")";

  /**
   * Groups three web-service queries that share one FrequenciaVO projection and the same
   * cancellation rules. They differ only in how rows are narrowed: by entity and registro, by
   * registro alone, or by entity plus matricula and contrato.
   */
  public static class LicencaPremioMovimentoSql {

    /**
     * For cancellation tipo 2 the reported end becomes dtretorno - 1, falling back to gozoFim when
     * dtretorno is null. The identifier joins the key parts as
     * entidade-registro-licencapremio-item. Movements with tipo 1 or 3 cancellations are excluded.
     * Tipo 2 rows are kept only while COALESCE(dtretorno, datadoc) - 1 is after gozoInicio. For
     * example, gozoInicio day 10 with dtretorno day 12 gives 11 > 10 and the row is kept, but
     * dtretorno day 11 gives 10 and the row is dropped. A registro of '000000' matches every
     * registro.
     */
    public static final String FIND_BY_ENTIDADE_PERIODO_WS = new StringBuilder()
            .append("SELECT  ")
            .append("  NEW ").append(FrequenciaVO.class.getCanonicalName()).append("(")
            .append("m.licencaPremioMovimentoPK.entidade, ")
            .append("m.licencaPremioMovimentoPK.registro, ")
            .append("m.gozoInicio, ")
            .append("CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dtretorno - 1, m.gozoFim) ELSE m.gozoFim END, ")
            .append("'4', ")
            .append("'', ")
            .append("m.licencaPremioMovimentoPK.entidade||'-'||m.licencaPremioMovimentoPK.registro||")
            .append("'-'||m.licencaPremioMovimentoPK.licencapremio||'-'||m.licencaPremioMovimentoPK.item, ")
            .append("t.matricula, ")
            .append("t.contrato, ")
            .append("t.documentosPessoais.cpf, ")
            .append("0.0, ")
            .append("'', ")
            .append("'', ")
            .append("0, ")
            .append("'') ")
            .append("FROM LicencaPremioMovimento m ")
            .append("INNER JOIN m.trabalhador t ")
            .append("LEFT JOIN m.cancelaLicencaPremioList c ")
            .append("WHERE m.licencaPremioMovimentoPK.entidade = :entidadeCodigo ")
            .append("   AND (m.licencaPremioMovimentoPK.registro = :registro or :registro = '000000') ")
            .append("   AND ((m.gozoInicio between :periodoInicio and :periodoFim) ")
            .append("       or (m.gozoFim between :periodoInicio and :periodoFim) ")
            .append("       or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)) ")
            .append("   AND COALESCE(c.tipo, 0) NOT IN (3, 1) ")
            .append("   AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) "
                            + "AND ((COALESCE(c.dtretorno, c.datadoc) - 1) > m.gozoInicio))) ")
            .toString();

    /**
     * Same projection, overlap test and cancellation filter as FIND_BY_ENTIDADE_PERIODO_WS, but
     * without restricting the entity, so it spans all entidade values. '000000' still acts as the
     * registro wildcard.
     */
    public static final String FIND_BY_PERIODO_WS = new StringBuilder()
            .append("SELECT ")
            .append("NEW ").append(FrequenciaVO.class.getCanonicalName()).append("(")
            .append("m.licencaPremioMovimentoPK.entidade, ")
            .append("m.licencaPremioMovimentoPK.registro, ")
            .append("m.gozoInicio, ")
            .append("CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dtretorno - 1, m.gozoFim) ELSE  m.gozoFim END, ")
            .append("'4', ")
            .append("'', ")
            .append("m.licencaPremioMovimentoPK.entidade||'-'||m.licencaPremioMovimentoPK.registro||")
            .append("'-'||m.licencaPremioMovimentoPK.licencapremio||'-'||m.licencaPremioMovimentoPK.item, ")
            .append("t.matricula, ")
            .append("t.contrato, ")
            .append("t.documentosPessoais.cpf, ")
            .append("0.0, ")
            .append("'', ")
            .append("'', ")
            .append("0, ")
            .append("'') ")
            .append("FROM LicencaPremioMovimento m ")
            .append("INNER JOIN m.trabalhador t ")
            .append("LEFT JOIN m.cancelaLicencaPremioList c ")
            .append("WHERE (m.licencaPremioMovimentoPK.registro = :registro or :registro = '000000') ")
            .append("   AND ((m.gozoInicio between :periodoInicio and :periodoFim) ")
            .append("       OR (m.gozoFim between :periodoInicio and :periodoFim) ")
            .append("       OR (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)) ")
            .append("   AND COALESCE(c.tipo, 0) NOT IN (3, 1) ")
            .append("   AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) "
                            + "AND ((COALESCE(c.dtretorno, c.datadoc) - 1) > m.gozoInicio))) ")
            .toString();

    /**
     * Same projection and cancellation rules again, but the worker is chosen by entity, matricula
     * and contrato through the joined Trabalhador instead of by registro. It has no wildcard.
     */
    public static final String FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS = new StringBuilder()
            .append("SELECT ")
            .append("NEW ").append(FrequenciaVO.class.getCanonicalName()).append("(")
            .append("m.licencaPremioMovimentoPK.entidade, ")
            .append("m.licencaPremioMovimentoPK.registro, ")
            .append("m.gozoInicio, ")
            .append("CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dtretorno - 1, m.gozoFim) ELSE m.gozoFim END, ")
            .append("'4', ")
            .append("'', ")
            .append("m.licencaPremioMovimentoPK.entidade||'-'||m.licencaPremioMovimentoPK.registro||")
            .append("'-'||m.licencaPremioMovimentoPK.licencapremio||'-'||m.licencaPremioMovimentoPK.item, ")
            .append("t.matricula, ")
            .append("t.contrato, ")
            .append("t.documentosPessoais.cpf, ")
            .append("0.0, ")
            .append("'', ")
            .append("'', ")
            .append("0, ")
            .append("'') ")
            .append("FROM LicencaPremioMovimento m ")
            .append("INNER JOIN m.trabalhador t ")
            .append("LEFT JOIN m.cancelaLicencaPremioList c ")
            .append("WHERE m.licencaPremioMovimentoPK.entidade = :entidadeCodigo ")
            .append("   AND t.matricula = :matricula ")
            .append("   AND t.contrato = :contrato ")
            .append("   AND ((m.gozoInicio between :periodoInicio and :periodoFim) ")
            .append("       OR (m.gozoFim between :periodoInicio and :periodoFim) ")
            .append("       OR (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)) ")
            .append("   AND COALESCE(c.tipo, 0) NOT IN (3, 1) ")
            .append("   AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) "
                            + "AND ((COALESCE(c.dtretorno, c.datadoc) - 1) > m.gozoInicio))) ")
            .toString();


  }

  private static final long serialVersionUID = 1L;
  
  /**
   * Composite key whose EMPRESA and REGISTRO columns are also the join columns of licencaPremio
   * and trabalhador. getLicencaPremioMovimentoPK creates it on demand.
   */
  @EmbeddedId
  protected LicencaPremioMovimentoPK licencaPremioMovimentoPK;
  @Size(max = 2)
  @Column(name = "PAGTOMES")
  private String mesPagamento;
  @Size(max = 4)
  @Column(name = "PAGTOANO")
  private String anoPagamento;
  @Column(name = "GOZOINI")
  @Temporal(TemporalType.DATE)
  private Date gozoInicio;
  @Column(name = "GOZOFIM")
  @Temporal(TemporalType.DATE)
  private Date gozoFim;
  @Column(name = "GOZODIAS")
  private Short gozodias;
  @Column(name = "PAGTODIAS")
  private Short pagamentoDias;
  @Column(name = "DIASABONO")
  private Short diasAbono;
  /**
   * ADIANTAMENTO is read and written through the Hibernate type registered as BooleanTypeSip, not
   * the default boolean mapping.
   */
  @Type(type = "BooleanTypeSip")
  @Column(name = "ADIANTAMENTO")
  private Boolean adiantamento;
  @Column(name = "DATADOC")
  @Temporal(TemporalType.DATE)
  private Date datadoc;
  @Size(max = 16)
  @Column(name = "NUMDOC")
  private String numdoc;
  @Column(name = "DTPAGTO")
  @Temporal(TemporalType.DATE)
  private Date dtpagto;
  /**
   * Required code of the parent licença, filled by setLicencaPremio from
   * licencaPremio.getCodigo(). The getter returns int, so reading it while the field is null
   * throws a NullPointerException on unboxing.
   */
  @Basic(optional = false)
  @NotNull
  @Column(name = "CODIGO_LICPREM")
  private Integer codigoLicprem;
  /**
   * Read-only view of the TIPOLEGAL column; the value actually persisted is tipoLegalCodigo.
   * setTipoLegal updates both fields, while setTipolegal assigns only this relation.
   */
  @JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", insertable = false, updatable = false)
  @ManyToOne(fetch = FetchType.LAZY)
  private TipoDocumentoLegal tipolegal;
  @Column(name = "TIPOLEGAL")
  private Integer tipoLegalCodigo;
  /**
   * Read-only view of REFERENCIA_PAGTO; referenciaPagtoCodigo carries the persisted value, and
   * setReferenciaPagto keeps the two in step.
   */
  @JoinColumn(name = "REFERENCIA_PAGTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
  @ManyToOne(fetch = FetchType.LAZY)
  private Referencia referenciaPagto;
  @Column(name = "REFERENCIA_PAGTO")
  private Integer referenciaPagtoCodigo;
  @Column(name = "TIPOREFERENCIA")
  private Integer tipoReferencia;
  /**
   * Joined on the parent's EMPRESA, REGISTRO and ITEM, using this row's LICENCAPREMIO column for
   * ITEM. All three columns are read-only here and come from the embedded key, which is why
   * setLicencaPremio copies the parent key into this key.
   */
  @JoinColumns({
    @JoinColumn(name = "EMPRESA",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
    @JoinColumn(name = "REGISTRO",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false),
    @JoinColumn(name = "LICENCAPREMIO",
                referencedColumnName = "ITEM", insertable = false, updatable = false)})
  @ManyToOne(optional = false, fetch = FetchType.LAZY)
  private LicencaPremio licencaPremio;
  /**
   * Shares the EMPRESA and REGISTRO key columns and is read-only. Setting it changes no persisted
   * column; the worker is determined by the key.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumns({
    @JoinColumn(name = "EMPRESA",
                referencedColumnName = "EMPRESA", insertable = false, updatable = false),
    @JoinColumn(name = "REGISTRO",
                referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
  private Trabalhador trabalhador;
  /**
   * Cancellations owned by this movement through their movtolicencapremio field. Cascade ALL and
   * orphanRemoval mean they are saved and deleted with it, and one removed from the list is
   * deleted.
   */
  @OneToMany(cascade = CascadeType.ALL, mappedBy = "movtolicencapremio", fetch = FetchType.LAZY, orphanRemoval = true)
  private List<CancelaLicencaPremio> cancelaLicencaPremioList;
  /**
   * Not persisted. getCancelaLicencaPremio overwrites it with the first list element whenever the
   * list is non-empty, so setCancelaLicencaPremio only takes effect when the list is null or
   * empty.
   */
  @Transient
  private CancelaLicencaPremio cancelaLicencaPremio;

  public LicencaPremioMovimento() {
  }

  public LicencaPremioMovimento(LicencaPremioMovimentoPK movtolicencapremioPK) {
    this.licencaPremioMovimentoPK = movtolicencapremioPK;
  }

  public LicencaPremioMovimento(LicencaPremioMovimentoPK movtolicencapremioPK, int codigoLicprem) {
    this.licencaPremioMovimentoPK = movtolicencapremioPK;
    this.codigoLicprem = codigoLicprem;
  }

  /**
   * Builds the key from its four parts; codigoLicprem stays null until set.
   */
  public LicencaPremioMovimento(String entidade, String registro, short licencapremio, short item) {
    this.licencaPremioMovimentoPK = new LicencaPremioMovimentoPK(entidade, registro, licencapremio, item);
  }

  /**
   * Creates an empty key on first access, so it never returns null and setLicencaPremio can write
   * into the key without checking.
   */
  public LicencaPremioMovimentoPK getLicencaPremioMovimentoPK() {
    if (this.licencaPremioMovimentoPK == null) {
      this.licencaPremioMovimentoPK = new LicencaPremioMovimentoPK();
    }

    return this.licencaPremioMovimentoPK;
  }

  public void setLicencaPremioMovimentoPK(LicencaPremioMovimentoPK movtolicencapremioPK) {
    this.licencaPremioMovimentoPK = movtolicencapremioPK;
  }

  public String getMesPagamento() {
    return mesPagamento;
  }

  public void setMesPagamento(String pagtomes) {
    this.mesPagamento = pagtomes;
  }

  public String getAnoPagamento() {
    return anoPagamento;
  }

  public void setAnoPagamento(String pagtoano) {
    this.anoPagamento = pagtoano;
  }

  public Date getGozoInicio() {
    return gozoInicio;
  }

  public void setGozoInicio(Date gozoInicio) {
    this.gozoInicio = gozoInicio;
  }

  public Date getGozoFim() {
    return gozoFim;
  }

  public void setGozoFim(Date gozoFim) {
    this.gozoFim = gozoFim;
  }

  public Short getGozodias() {
    return gozodias;
  }

  public void setGozodias(Short gozodias) {
    this.gozodias = gozodias;
  }

  public Short getPagamentoDias() {
    return pagamentoDias;
  }

  public void setPagamentoDias(Short pagtodias) {
    this.pagamentoDias = pagtodias;
  }

  public Short getDiasAbono() {
    return diasAbono;
  }

  public void setDiasAbono(Short diasabono) {
    this.diasAbono = diasabono;
  }

  public Boolean getAdiantamento() {
    return adiantamento;
  }

  public void setAdiantamento(Boolean adiantamento) {
    this.adiantamento = adiantamento;
  }

  public Date getDatadoc() {
    return datadoc;
  }

  public void setDatadoc(Date datadoc) {
    this.datadoc = datadoc;
  }

  public String getNumdoc() {
    return numdoc;
  }

  public void setNumdoc(String numdoc) {
    this.numdoc = numdoc;
  }

  public Date getDtpagto() {
    return dtpagto;
  }

  public void setDtpagto(Date dtpagto) {
    this.dtpagto = dtpagto;
  }

  /**
   * Unboxes codigoLicprem, so it throws when the field has not been set.
   */
  public int getCodigoLicprem() {
    return codigoLicprem;
  }

  public void setCodigoLicprem(Integer codigoLicprem) {
    this.codigoLicprem = codigoLicprem;
  }

  public TipoDocumentoLegal getTipolegal() {
    return tipolegal;
  }

  public void setTipolegal(TipoDocumentoLegal tipolegal) {
    this.tipolegal = tipolegal;
  }

  /**
   * Never returns null: with no relation loaded or set it stores and returns a new empty
   * Referencia. That placeholder leaves referenciaPagtoCodigo untouched.
   */
  public Referencia getReferenciaPagto() {
    if (referenciaPagto == null) {
      referenciaPagto = new Referencia();
    }
    return referenciaPagto;
  }

  /**
   * Copies the code into referenciaPagtoCodigo, the field actually written to REFERENCIA_PAGTO,
   * and clears it when the argument is null.
   */
  public void setReferenciaPagto(Referencia referenciaPagto) {
    this.referenciaPagto = referenciaPagto;
    if (referenciaPagto == null) {
      referenciaPagtoCodigo = null;
    } else {
      referenciaPagtoCodigo = referenciaPagto.getCodigo();
    }
  }

  public LicencaPremio getLicencaPremio() {
    return licencaPremio;
  }

  /**
   * Copies the parent's entidade and registro into this key, and the parent's item into this key's
   * licencapremio, then takes the parent's codigo. This movement's own item is left alone. On null
   * it clears entidade, registro and codigoLicprem, but licencapremio keeps its value because a
   * short cannot be null.
   */
  public void setLicencaPremio(LicencaPremio licencaPremio) {
    this.licencaPremio = licencaPremio;
    if (licencaPremio != null) {
      getLicencaPremioMovimentoPK().setEntidade(licencaPremio.getLicencaPremioPK().getEntidade());
      getLicencaPremioMovimentoPK().setRegistro(licencaPremio.getLicencaPremioPK().getRegistro());
      getLicencaPremioMovimentoPK().setLicencapremio(licencaPremio.getLicencaPremioPK().getItem());
      setCodigoLicprem(licencaPremio.getCodigo());
    } else {
      getLicencaPremioMovimentoPK().setEntidade(null);
      getLicencaPremioMovimentoPK().setRegistro(null);
      setCodigoLicprem(null);
    }
  }

  public List<CancelaLicencaPremio> getCancelaLicencaPremioList() {
    return cancelaLicencaPremioList;
  }

  public void setCancelaLicencaPremioList(List<CancelaLicencaPremio> cancelaLicencapremioList) {
    this.cancelaLicencaPremioList = cancelaLicencapremioList;
  }

  /**
   * Hash comes from the key alone, 0 when it is null, matching equals.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    hash += (licencaPremioMovimentoPK != null ? licencaPremioMovimentoPK.hashCode() : 0);
    return hash;
  }

  /**
   * Identity is the key alone: two movements with equal keys are equal whatever their other fields
   * hold. Two movements whose keys are both null are also equal.
   */
  @Override
  public boolean equals(Object object) {
    if (!(object instanceof LicencaPremioMovimento)) {
      return false;
    }
    LicencaPremioMovimento other = (LicencaPremioMovimento) object;
    if ((this.licencaPremioMovimentoPK == null && other.licencaPremioMovimentoPK != null) || (this.licencaPremioMovimentoPK != null && !this.licencaPremioMovimentoPK.equals(other.licencaPremioMovimentoPK))) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return "entity.Movtolicencapremio[ movtolicencapremioPK=" + licencaPremioMovimentoPK + " ]";
  }

  /**
   * Returns the first element in the list's loaded order when the list has entries. Otherwise it
   * returns whatever was cached or set before, possibly null.
   */
  public CancelaLicencaPremio getCancelaLicencaPremio() {
    if (getCancelaLicencaPremioList() != null && getCancelaLicencaPremioList().size() > 0) {
      cancelaLicencaPremio = getCancelaLicencaPremioList().get(0);
    }
    return cancelaLicencaPremio;
  }

  public void setCancelaLicencaPremio(CancelaLicencaPremio cancelaLicencaPremio) {
    this.cancelaLicencaPremio = cancelaLicencaPremio;
  }

  public Trabalhador getTrabalhador() {
    return trabalhador;
  }

  public void setTrabalhador(Trabalhador trabalhador) {
    this.trabalhador = trabalhador;
  }

  public Integer getReferenciaPagtoCodigo() {
    return referenciaPagtoCodigo;
  }

  public void setReferenciaPagtoCodigo(Integer referenciaPagtoCodigo) {
    this.referenciaPagtoCodigo = referenciaPagtoCodigo;
  }

  /**
   * Documento view of the same tipolegal relation that getTipolegal returns.
   */
  @Override
  public TipoDocumentoLegal getTipoLegal() {
    return tipolegal;
  }

  /**
   * Keeps tipoLegalCodigo, the column actually persisted, in step with the relation. A null value
   * clears both.
   */
  @Override
  public void setTipoLegal(final TipoDocumentoLegal value) {
    if (value != null) {
      this.tipoLegalCodigo = value.getCodigo();
    } else {
      this.tipoLegalCodigo = null;
    }
    this.tipolegal = value;
  }

  @Override
  public Integer getTipoLegalCodigo() {
    return this.tipoLegalCodigo;
  }

  @Override
  public String getNumeroDocumento() {
    return this.numdoc;
  }

  @Override
  public void setNumeroDocumento(String value) {
    this.numdoc = value;
  }

  /**
   * The year is parsed out of numdoc by SIPUtil; getNumDocSemAno likewise returns numdoc without
   * that year part.
   */
  @Override
  public Integer getAnoDocumento() {
    return SIPUtil.getAnoFromNumDoc(this.numdoc);
  }

  @Override
  public String getNumDocSemAno() {
    return SIPUtil.getNumDocSemAno(this.numdoc);
  }

  /**
   * Documento date accessors read and write datadoc.
   */
  @Override
  public Date getData() {
    return this.datadoc;
  }

  @Override
  public void setData(Date value) {
    this.datadoc = value;
  }

  public Integer getTipoReferencia() {
    return tipoReferencia;
  }

  public void setTipoReferencia(Integer tipoReferencia) {
    this.tipoReferencia = tipoReferencia;
  }

}
