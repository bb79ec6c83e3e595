/*
 * Maps one row of MOVTOFERIAS, a worker's vacation-enjoyment movement, identified by an embedded
 * key of entity, registration, vacation part and item. The class also holds JPQL strings that find
 * movements overlapping a date window, project them into value objects, test whether a worker is
 * away today, and compute the next item number. The trabalhador, ferias, tipoLegal and
 * referenciaPagamento relations are mapped read-only, so their setters copy the related codes into
 * the key or into the writable code fields that share their columns. It serves as a Documento
 * through numeroDocumento, dataDocumento and tipoLegal, and the nested FeriasMovimentoSql holds
 * web-service queries that build FrequenciaVO rows.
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
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Entity
@Table(name = "MOVTOFERIAS")
@Audited
public class FeriasMovimento implements Serializable, Documento {

	private static final long serialVersionUID = 1L;

	/**
	 * Overlap fragment for a query using alias m and parameters primeiro_dia and ultimo_dia: the
	 * first clause catches a start inside the window, the second an end inside it, and the third a
	 * movement that spans the whole window. For a window of 1 to 31 March, 20 Feb to 5 Mar matches
	 * the second clause and 25 Feb to 10 Apr matches the third.
	 */
	public static final String WHERE_FIND_PERIODO = "("
			+ "(m.gozoInicio between :primeiro_dia and :ultimo_dia)"
			+ " or "
			+ "(m.gozoFim between :primeiro_dia and :ultimo_dia)"
			+ " or "
			+ "(m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia)"
			+ ")";

	/**
	 * Builds one MovimentoVo per overlapping movement of a worker, with fixed literals in the
	 * unused slots. The description is concatenated from optional parts, so pagamentoDias 10,
	 * diasAbono 0, apenasAbono not 'S' and apenasTerco 'S' give "Gozo de Férias/Dias
	 * Pagto:10(Apenas Abono:Não) (Apenas 1/3: Sim)". The LEFT JOIN keeps movements that have no
	 * Ferias row. The window test is the same as WHERE_FIND_PERIODO but uses periodoInicio and
	 * periodoFim.
	 */
	public static final String FIND_BY_TRABALHADOR_FOR_MOVIMENTOVO =
			"SELECT NEW br.com.zalleto.sipweb.vo.MovimentoVo("
			+ "'1', "
			+ "'', "
			+ "'', "
			+ "'', "
			+ "m.gozoInicio, "
			+ "m.gozoFim, "
			+ "CONCAT("
			+ "'Gozo de Férias', "
			+ "CASE WHEN COALESCE(m.pagamentoDias, 0) > 0 THEN"
			+ " CONCAT('/Dias Pagto:', m.pagamentoDias) ELSE '' END, "
			+ "CASE WHEN COALESCE(m.diasAbono, 0) > 0 THEN"
			+ " CONCAT('Dias Abono:', m.diasAbono) ELSE '' END, "
			+ "CASE WHEN m.apenasAbono = 'S' THEN"
			+ " ' (Apenas Abono:Sim)' ELSE '(Apenas Abono:Não)' END, "
			+ "CASE WHEN m.apenasTerco = 'S' THEN"
			+ " ' (Apenas 1/3: Sim)'"
			+ " ELSE "
			+ "' (Apenas 1/3: Não)'"
			+ " END"
			+ "), "
			+ "'', "
			+ " CONCAT('Período Aquisitivo: ', YEAR(f.aquisitivoInicio), ' - ', "
			+ " YEAR(f.aquisitivoFim)), "
			+ "0, "
			+ "'', "
			+ "m.tipoLegal, "
			+ "m.numeroDocumento, "
			+ "m.dataDocumento)"
			+ " FROM FeriasMovimento m LEFT JOIN m.ferias f"
			+ " WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK and ("
			+ "(m.gozoInicio between :periodoInicio and :periodoFim)"
			+ " or "
			+ "(m.gozoFim between :periodoInicio and :periodoFim)"
			+ " or "
			+ "(m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)"
			+ ")";

	/**
	 * Yields true when any movement of the worker with the given CPF has today between gozoInicio
	 * and gozoFim, both ends included.
	 */
	public static final String IS_TRABALHADOR_EM_FERIAS = "SELECT CASE WHEN COALESCE(COUNT(m.feriasMovimentoPK.registro), 0) > 0 THEN TRUE ELSE FALSE END"
			+ " FROM FeriasMovimento m "
			+ "where m.trabalhador.documentosPessoais.cpf = :cpf"
			+ " AND CURRENT_DATE BETWEEN m.gozoInicio AND m.gozoFim";

	/**
	 * Compares the key's ferias part, which setFerias fills from Ferias.getItem(), with the
	 * feriasCodigo parameter and returns the matches in order of start date.
	 */
	public static final String FIND_BY_TRABALHADOR_FERIAS = "select m from FeriasMovimento m"
			+ " where m.trabalhador.trabalhadorPK = :trabalhadorPK"
			+ " and m.feriasMovimentoPK.ferias = :feriasCodigo"
			+ " order by m.gozoInicio";

	/**
	 * Returns the highest item under one worker and vacation part plus one, or 1 when there is
	 * none, so existing items 1, 2 and 4 give 5.
	 */
	public static final String GET_NEXT_ITEM = "SELECT COALESCE(MAX(m.feriasMovimentoPK.item), 0) + 1"
			+ " FROM FeriasMovimento m "
			+ "WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK AND m.feriasMovimentoPK.ferias = :feriasCodigo";
	/**
	 * Returns the start date and the effective return date of the movement that covers :data,
	 * using a cancellation's return date over the movement's own. The test is start <= data <
	 * return, so the return day itself does not count: start 1 Jul, return 31 Jul and data 31 Jul
	 * give no row. Cancellations of tipo 1 or 3 drop the row, and a movement with no cancellation
	 * counts as tipo 0 and stays. The LEFT JOIN gives one row per cancellation.
	 */
	public static final String FIND_BY_DATA = "SELECT"
			+ " m.gozoInicio, "
			+ "COALESCE(c.dataRetorno, m.dataRetorno) "
			+ "FROM FeriasMovimento m LEFT JOIN m.cancelaFeriasList c"
			+ " WHERE m.trabalhador.trabalhadorPK = :trabalhadorPK "
			+ "AND (:data >= m.gozoInicio AND :data < COALESCE(c.dataRetorno, m.dataRetorno)) "
			+ "AND NOT COALESCE(c.tipo, 0) IN (3, 1) "
	;

	/**
	 * Returns start, effective end (cancellation return date, else gozoFim) and tipoGozo, which is
	 * 'NORMAL' when there is no cancellation. The overlap test uses the original gozoFim. The last
	 * clause also requires any cancellation's return date to fall inside the window.
	 */
	public static final String FIND_BY_PERIODO = "select "
			+ "m.gozoInicio as gozoInicio, "
			+ "coalesce(c.dataRetorno, m.gozoFim) as gozoFim, "
			+ "coalesce(c.tipoGozo, 'NORMAL') as tipoGozo"
			+ " from FeriasMovimento m"
			+ " left join m.cancelaFeriasList c"
			+ " where m.trabalhador.trabalhadorPK = :trabalhadorPK"
			+ " and not coalesce(c.tipo, 0) in (3, 1)"
			+ " and ("
			+ "(m.gozoInicio between :primeiro_dia and :ultimo_dia)"
			+ " or "
			+ "(m.gozoFim between :primeiro_dia and :ultimo_dia)"
			+ " or "
			+ "(m.gozoInicio < :primeiro_dia and m.gozoFim > :ultimo_dia)"
			+ ")"
			+ "and ("
			+ "(c.dataRetorno between :primeiro_dia and :ultimo_dia)"
			+ " or "
			+ "c.dataRetorno is null"
			+ ")";

	/**
	 * Created empty by getFeriasMovimentoPK when absent, so the relation setters can always write
	 * into it.
	 */
	@EmbeddedId
	protected FeriasMovimentoPK feriasMovimentoPK;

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

	@Column(name = "DIASABONO")
	private Short diasAbono;

	/**
	 * Converted by the Hibernate type registered as BooleanTypeSip, as are the other Boolean flag
	 * columns here.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "APENASABONO")
	private Boolean apenasAbono;

	@Column(name = "PAGTODIAS")
	private Short pagamentoDias;

	@Type(type = "BooleanTypeSip")
	@Column(name = "APENASTERCO")
	private Boolean apenasTerco;

	@Type(type = "BooleanTypeSip")
	@Column(name = "SOMENTE_RECIBO")
	private Boolean somenteRecibo;

	@Column(name = "DTPREVPAG")
	@Temporal(TemporalType.DATE)
	private Date dataPagamentoPrevidencia;

	@Column(name = "DATADOC")
	@Temporal(TemporalType.DATE)
	private Date dataDocumento;

	@Size(max = 16)
	@Column(name = "NUMDOC")
	private String numeroDocumento;
	@Type(type = "BooleanTypeSip")
	@Column(name = "CALCULAR_AVOS")
	private Boolean calcularAvos;

	/**
	 * The only writable mapping of CODIGO_FERIAS, because the ferias relation maps that column
	 * read-only; setFerias keeps it in step.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "CODIGO_FERIAS")
	private Integer codigoFerias;
	@Type(type = "BooleanTypeSip")
	@Column(name = "CALCULAR_UMTERCO_ABONO")
	private Boolean calcularUmtercoAbono;
	@Column(name = "GOZODIAS")
	private Integer gozoDias;
	@Type(type = "BooleanTypeSip")
	@Column(name = "ADTO13SAL")
	private Boolean adiantamento13Salario;
	@Column(name = "DTRETORNO")
	@Temporal(TemporalType.DATE)
	private Date dataRetorno;
	@Type(type = "BooleanTypeSip")
	@Column(name = "EXCLUINDO")
	private Boolean excluindo;
	/**
	 * Saves and deletes cascade to the collective-items row, which only a collective movement has.
	 */
	@OneToOne(mappedBy = "feriasMovimento", cascade = CascadeType.ALL, fetch = FetchType.LAZY)
	private FeriasMovimentoColetivoItens feriasMovimentoColetivoItens;
	/**
	 * Loaded eagerly and cascaded on every operation; getCancelaFerias exposes its first element.
	 */
	@OneToMany(cascade = CascadeType.ALL, mappedBy = "feriasMovimento", fetch = FetchType.EAGER)
	private List<CancelaFerias> cancelaFeriasList;
	/**
	 * Read-only view of TIPOLEGAL; the column is written through tipoLegalCodigo, which
	 * setTipoLegal fills.
	 */
	@JoinColumn(name = "TIPOLEGAL", referencedColumnName = "CODIGO", updatable = false, insertable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private TipoDocumentoLegal tipoLegal;
	@Column(name = "TIPOLEGAL")
	private Integer tipoLegalCodigo;
	/**
	 * Read-only view of REFERENCIA_PAGTO; the column is written through referenciaPagamentoCodigo.
	 */
	@JoinColumn(name = "REFERENCIA_PAGTO", referencedColumnName = "CODIGO", updatable = false, insertable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Referencia referenciaPagamento;
	@Column(name = "REFERENCIA_PAGTO")
	private Integer referenciaPagamentoCodigo;
	@JoinColumns({
		@JoinColumn(name = "CODIGO_FERIAS", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Ferias ferias;
	/**
	 * Read-only over EMPRESA and REGISTRO; setTrabalhador copies those values into the embedded
	 * key.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
	})
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	/**
	 * Unlike feriasMovimentoColetivoItens, no cascade is declared, so saves and deletes of this
	 * entity do not reach the recycle-bin row.
	 */
	@OneToOne(mappedBy = "feriasMovimento", fetch = FetchType.LAZY)
	private FeriasMovimentoLixeira feriasMovimentoLixeira;
	/**
	 * Not persisted; filled from cancelaFeriasList by getCancelaFerias or set directly.
	 */
	@Transient
	private CancelaFerias cancelaFerias;

	public FeriasMovimento() {
	}

	public FeriasMovimento(FeriasMovimentoPK movtoferiasPK) {
		this.feriasMovimentoPK = movtoferiasPK;
	}

	public FeriasMovimento(FeriasMovimentoPK movtoferiasPK, int codigoFerias) {
		this.feriasMovimentoPK = movtoferiasPK;
		this.codigoFerias = codigoFerias;
	}

	public FeriasMovimento(String entidade, String registro, short ferias, short item) {
		this.feriasMovimentoPK = new FeriasMovimentoPK(entidade, registro, ferias, item);
	}

	/**
	 * Never returns null: a missing key is replaced by an empty one and kept, so later setters
	 * change this same instance.
	 */
	public FeriasMovimentoPK getFeriasMovimentoPK() {
		if (feriasMovimentoPK == null) {
			this.feriasMovimentoPK = new FeriasMovimentoPK();
		}
		return feriasMovimentoPK;
	}

	public void setFeriasMovimentoPK(FeriasMovimentoPK movtoferiasPK) {
		this.feriasMovimentoPK = movtoferiasPK;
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

	public Short getDiasAbono() {
		return diasAbono;
	}

	public void setDiasAbono(Short diasabono) {
		this.diasAbono = diasabono;
	}

	public Short getPagamentoDias() {
		return pagamentoDias;
	}

	public void setPagamentoDias(Short pagtodias) {
		this.pagamentoDias = pagtodias;
	}

	public Boolean getApenasAbono() {
		return apenasAbono;
	}

	public void setApenasAbono(Boolean apenasabono) {
		this.apenasAbono = apenasabono;
	}

	public Boolean getApenasTerco() {
		return apenasTerco;
	}

	public void setApenasTerco(Boolean apenasterco) {
		this.apenasTerco = apenasterco;
	}

	public Boolean getSomenteRecibo() {
		return somenteRecibo;
	}

	public void setSomenteRecibo(Boolean somenteRecibo) {
		this.somenteRecibo = somenteRecibo;
	}

	public Boolean getCalcularAvos() {
		return calcularAvos;
	}

	public void setCalcularAvos(Boolean calcularAvos) {
		this.calcularAvos = calcularAvos;
	}

	public Boolean getCalcularUmtercoAbono() {
		return calcularUmtercoAbono;
	}

	public void setCalcularUmtercoAbono(Boolean calcularUmtercoAbono) {
		this.calcularUmtercoAbono = calcularUmtercoAbono;
	}

	public Boolean getAdiantamento13Salario() {
		return adiantamento13Salario;
	}

	public void setAdiantamento13Salario(Boolean adto13sal) {
		this.adiantamento13Salario = adto13sal;
	}

	public Date getDataPagamentoPrevidencia() {
		return dataPagamentoPrevidencia;
	}

	public void setDataPagamentoPrevidencia(Date dtprevpag) {
		this.dataPagamentoPrevidencia = dtprevpag;
	}

	public Date getDataDocumento() {
		return dataDocumento;
	}

	public void setDataDocumento(Date datadoc) {
		this.dataDocumento = datadoc;
	}

	public Integer getCodigoFerias() {
		return codigoFerias;
	}

	public void setCodigoFerias(Integer codigoFerias) {
		this.codigoFerias = codigoFerias;
	}

	public Integer getGozoDias() {
		return gozoDias;
	}

	public void setGozoDias(Integer gozodias) {
		this.gozoDias = gozodias;
	}

	public List<CancelaFerias> getCancelaFeriasList() {
		return cancelaFeriasList;
	}

	public void setCancelaFeriasList(List<CancelaFerias> cancelaFeriasList) {
		this.cancelaFeriasList = cancelaFeriasList;
	}

	public Referencia getReferenciaPagamento() {
		return referenciaPagamento;
	}

	/**
	 * Assigns the relation first and then reads the code from it, so both the relation and the
	 * code column change together; null clears the code.
	 */
	public void setReferenciaPagamento(Referencia referenciaPagto) {
		this.referenciaPagamento = referenciaPagto;
		if (referenciaPagto == null) {
			referenciaPagamentoCodigo = null;
		} else {
			referenciaPagamentoCodigo = referenciaPagamento.getCodigo();
		}
	}

	public Ferias getFerias() {
		return ferias;
	}

	/**
	 * Copies Ferias.getItem() into the key's ferias part and Ferias.getCodigo() into codigoFerias,
	 * while null clears both. Because the key changes, the hash of this entity changes too.
	 */
	public void setFerias(Ferias ferias) {
		this.ferias = ferias;
		if (ferias != null) {
			this.getFeriasMovimentoPK().setFerias(ferias.getItem());
			this.setCodigoFerias(ferias.getCodigo());
		} else {
			this.getFeriasMovimentoPK().setFerias(null);
			this.setCodigoFerias(null);
		}
	}

	public FeriasMovimentoColetivoItens getFeriasMovimentoColetivoItens() {
		return feriasMovimentoColetivoItens;
	}

	public FeriasMovimentoLixeira getFeriasMovimentoLixeira() {
		return feriasMovimentoLixeira;
	}

	/**
	 * Based only on the key, and 0 when it is null, so it agrees with equals.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (feriasMovimentoPK != null ? feriasMovimentoPK.hashCode() : 0);
		return hash;
	}

	/**
	 * Two instances whose keys are both null count as equal. A null argument fails the instanceof
	 * test and gives false.
	 */
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are not set
		if (!(object instanceof FeriasMovimento)) {
			return false;
		}
		FeriasMovimento other = (FeriasMovimento) object;
		if ((this.feriasMovimentoPK == null && other.feriasMovimentoPK != null) || (this.feriasMovimentoPK != null && !this.feriasMovimentoPK.equals(other.feriasMovimentoPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.Movtoferias[ movtoferiasPK=" + feriasMovimentoPK + " ]";
	}

	/**
	 * When the list holds any element, the first one replaces whatever setCancelaFerias stored.
	 * Otherwise the stored value is returned, which may be null.
	 */
	public CancelaFerias getCancelaFerias() {
		if (this.getCancelaFeriasList() != null && this.getCancelaFeriasList().size() > 0) {
			this.cancelaFerias = this.getCancelaFeriasList().get(0);
		}
		return cancelaFerias;
	}

	public void setCancelaFerias(CancelaFerias cancelaFerias) {
		this.cancelaFerias = cancelaFerias;
	}

	/**
	 * @return the trabalhador
	 */
	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	/**
	 * @param trabalhador
	 *            the trabalhador to set
	 */
	public void setTrabalhador(Trabalhador trabalhador) {
		// Needs a non-null TrabalhadorPK on the given worker, because its entity and registration
		// are copied into this key; null clears both key parts.
		this.trabalhador = trabalhador;
		if (trabalhador != null) {
			this.getFeriasMovimentoPK().setEntidade(trabalhador.getTrabalhadorPK().getEntidade());
			this.getFeriasMovimentoPK().setRegistro(trabalhador.getTrabalhadorPK().getRegistro());
		} else {
			this.getFeriasMovimentoPK().setEntidade(null);
			this.getFeriasMovimentoPK().setRegistro(null);
		}
	}

	/**
	 * @return the dataRetorno
	 */
	public Date getDataRetorno() {
		return dataRetorno;
	}

	/**
	 * @param dataRetorno
	 *            the dataRetorno to set
	 */
	public void setDataRetorno(Date dataRetorno) {
		this.dataRetorno = dataRetorno;
	}

	/**
	 * @return the referenciaPagamentoCodigo
	 */
	public Integer getReferenciaPagamentoCodigo() {
		return referenciaPagamentoCodigo;
	}

	/**
	 * @param referenciaPagamentoCodigo the referenciaPagamentoCodigo to set
	 */
	public void setReferenciaPagamentoCodigo(Integer referenciaPagamentoCodigo) {
		this.referenciaPagamentoCodigo = referenciaPagamentoCodigo;
	}

	/**
	 * @return the excluindo
	 */
	public Boolean getExcluindo() {
		return excluindo;
	}

	/**
	 * @param excluindo the excluindo to set
	 */
	public void setExcluindo(Boolean excluindo) {
		this.excluindo = excluindo;
	}

	@Override
	public TipoDocumentoLegal getTipoLegal() {
		return this.tipoLegal;
	}

	@Override
	public void setTipoLegal(TipoDocumentoLegal value) {
		// Copies the code before storing the relation, so tipoLegalCodigo, the value written to
		// TIPOLEGAL, always matches the value passed; null clears both.
		if (value != null) {
			tipoLegalCodigo = value.getCodigo();
		} else {
			tipoLegalCodigo = null;
		}
		this.tipoLegal = value;
	}

	@Override
	public Integer getTipoLegalCodigo() {
		return this.tipoLegalCodigo;
	}

	@Override
	public String getNumeroDocumento() {
		return this.numeroDocumento;
	}

	@Override
	public void setNumeroDocumento(String value) {
		this.numeroDocumento = value;
	}

	@Override
	public Integer getAnoDocumento() {
		// Derived on each call from numeroDocumento by SIPUtil and not stored; getNumDocSemAno
		// works the same way.
		return SIPUtil.getAnoFromNumDoc(numeroDocumento);
	}

	@Override
	public String getNumDocSemAno() {
		return SIPUtil.getNumDocSemAno(numeroDocumento);
	}

	@Override
	public Date getData() {
		// The Documento date is dataDocumento, so setData and setDataDocumento write the same
		// field.
		return this.dataDocumento;
	}

	@Override
	public void setData(Date value) {
		this.dataDocumento = value;
	}

	public static class FeriasMovimentoSql {

		/**
		 * Returns FrequenciaVO rows for one entity in the window; the registration '000000'
		 * matches every registration. For a cancellation of tipo 2 the end is the cancellation's
		 * return date (else the movement's) minus 1; otherwise it is the movement's return date
		 * minus 1, and gozoFim when that is null. The identifier joins entity, vacation part, item
		 * and registration with hyphens. Tipos 1 and 3 drop the row, and a tipo 2 row stays only
		 * if its return date (else its datadoc) minus 1 is later than gozoInicio.
		 */
		public static final String FIND_BY_ENTIDADE_PERIODO_WS = "SELECT NEW "
				+ FrequenciaVO.class.getCanonicalName() + "("
				+ "m.feriasMovimentoPK.entidade, "
				+ "m.feriasMovimentoPK.registro, "
				+ "m.gozoInicio, "
				+ "COALESCE(CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dataRetorno, m.dataRetorno) ELSE m.dataRetorno END - 1, m.gozoFim), "
				+ "'1', "
				+ "'', "
				+ "m.feriasMovimentoPK.entidade||'-'||m.feriasMovimentoPK.ferias||'-'||m.feriasMovimentoPK.item||'-'||m.feriasMovimentoPK.registro, "
				+ "t.matricula, "
				+ "t.contrato, "
				+ "t.documentosPessoais.cpf, "
				+ "0.0, "
				+ "'', "
				+ "'', "
				+ "0, "
				+ "'') "
				+ "FROM FeriasMovimento m "
				+ "INNER JOIN m.trabalhador t "
				+ "LEFT JOIN m.cancelaFeriasList c "
				+ "where m.feriasMovimentoPK.entidade = :entidadeCodigo "
				+ "AND (m.feriasMovimentoPK.registro = :registro or :registro = '000000') "
				+ "AND ("
				+ "(m.gozoInicio between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoFim between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)"
				+ ")"
				+ "AND COALESCE(c.tipo, 0) NOT IN (3, 1) "
				+ "AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) AND ((COALESCE(c.dataRetorno, c.datadoc) - 1) > m.gozoInicio)))" + " ";

		/**
		 * Same projection and filters as FIND_BY_ENTIDADE_PERIODO_WS but with no entity condition,
		 * so it matches movements of every entity.
		 */
		public static final String FIND_BY_PERIODO_WS = "SELECT NEW "
				+ FrequenciaVO.class.getCanonicalName() + "("
				+ "m.feriasMovimentoPK.entidade, "
				+ "m.feriasMovimentoPK.registro, "
				+ "m.gozoInicio, "
				+ "COALESCE(CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dataRetorno, m.dataRetorno) ELSE  m.dataRetorno END - 1, m.gozoFim), "
				+ "'1', "
				+ "'', "
				+ "m.feriasMovimentoPK.entidade||'-'||m.feriasMovimentoPK.ferias||'-'||m.feriasMovimentoPK.item||'-'||m.feriasMovimentoPK.registro, "
				+ "t.matricula, "
				+ "t.contrato, "
				+ "t.documentosPessoais.cpf, "
				+ "0.0, "
				+ "'', "
				+ "'', "
				+ "0, "
				+ "'') "
				+ "FROM FeriasMovimento m "
				+ "INNER JOIN m.trabalhador t "
				+ "LEFT JOIN m.cancelaFeriasList c "
				+ "WHERE (m.feriasMovimentoPK.registro = :registro or :registro = '000000') "
				+ "AND ("
				+ "(m.gozoInicio between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoFim between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)"
				+ ")"
				+ "AND COALESCE(c.tipo, 0) NOT IN (3, 1) "
				+ "AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) AND ((COALESCE(c.dataRetorno, c.datadoc) - 1) > m.gozoInicio)))" + " ";

		/**
		 * Same projection and filters, but it selects the worker by entity, matricula and
		 * contrato, with no '000000' wildcard.
		 */
		public static final String FIND_BY_ENTIDADE_MATRICULA_CONTRATO_PERIODO_WS = "SELECT NEW "
				+ FrequenciaVO.class.getCanonicalName() + "("
				+ "m.feriasMovimentoPK.entidade, "
				+ "m.feriasMovimentoPK.registro, "
				+ "m.gozoInicio, "
				+ "COALESCE(CASE COALESCE(c.tipo, 0) WHEN 2 THEN COALESCE(c.dataRetorno, m.dataRetorno) ELSE  m.dataRetorno END - 1, m.gozoFim), "
				+ "'1', "
				+ "'', "
				+ "m.feriasMovimentoPK.entidade||'-'||m.feriasMovimentoPK.ferias||'-'||m.feriasMovimentoPK.item||'-'||m.feriasMovimentoPK.registro, "
				+ "t.matricula, "
				+ "t.contrato, "
				+ "t.documentosPessoais.cpf, "
				+ "0.0, "
				+ "'', "
				+ "'', "
				+ "0, "
				+ "'') "
				+ "FROM FeriasMovimento m "
				+ "INNER JOIN m.trabalhador t "
				+ "LEFT JOIN m.cancelaFeriasList c "
				+ "where m.feriasMovimentoPK.entidade = :entidadeCodigo "
				+ "AND t.matricula = :matricula "
				+ "AND t.contrato = :contrato "
				+ "AND ("
				+ "(m.gozoInicio between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoFim between :periodoInicio and :periodoFim) "
				+ "  or (m.gozoInicio < :periodoInicio and m.gozoFim > :periodoFim)"
				+ ")"
				+ "AND COALESCE(c.tipo, 0) NOT IN (3, 1) "
				+ "AND ((COALESCE(c.tipo, 0) <> 2) OR ((COALESCE(c.tipo, 0) = 2) AND ((COALESCE(c.dataRetorno, c.datadoc) - 1) > m.gozoInicio)))" + " ";

	}

}
