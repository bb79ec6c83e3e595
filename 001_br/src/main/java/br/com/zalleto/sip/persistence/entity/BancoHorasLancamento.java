/*
 * Maps one row of SIPBH_SALDO_LANCAMENTO, a single hour posting for a worker, identified by an
 * application-assigned integer id. Rows come either from the timecard path, through the
 * constructor taking TrabalhadorVO and PontoEventoVO, or from the all-fields constructor and
 * setters. The plain code fields hold the stored EMPRESA, REGISTRO, VIGENCIA and EVENTO values,
 * while the lazy associations on those columns only read them. The two JPQL constants let callers
 * look up a posting by its natural fields and remove automatically inserted postings in a date
 * range.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;
import br.com.zalleto.sip.persistence.enums.ponto.BancoHorasLancamentoOrigem;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.PontoEventoVO;
import br.com.zalleto.sip.persistence.vo.cartaoponto.autorizacaoHoraExtra.TrabalhadorVO;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Audited
@Entity
@Table(name = "SIPBH_SALDO_LANCAMENTO")
public class BancoHorasLancamento implements Serializable {

	/**
	 * All eight named parameters must be bound and each matches by equality, so mes and ano must
	 * be passed as the same strings that were stored.
	 */
	public static final String QUERY_BY_SUBKEY
		= "SELECT l FROM BancoHorasLancamento l WHERE "
		+ "l.entidadeCodigo = :entidadeCodigo "
		+ "AND l.registro = :registro "
		+ "AND l.vigencia = :vigencia "
		+ "AND l.eventoCodigo = :eventoCodigo "
		+ "AND l.dataLancto = :data "
		+ "AND l.origem = :origem "
		+ "AND l.mes = :mes "
		+ "AND l.ano = :ano ";

	/**
	 * Bulk delete for one worker over an inclusive date range. coalesce turns a null
	 * inseridoManual into true, so only rows explicitly flagged false are removed, and manual or
	 * unflagged rows survive. As a bulk JPQL statement it does not update entities already loaded
	 * in the persistence context.
	 */
	public static final String QUERY_DELETE
		= "DELETE FROM BancoHorasLancamento l WHERE "
		+ "l.entidadeCodigo = :entidadeCodigo "
		+ "   AND l.registro = :registro "
		+ "   AND l.dataLancto between :dataInicial and :dataFinal "
		+ "   AND coalesce(l.inseridoManual, true) = false ";

	public static final String GENERATOR = "GEN_SIPBHSALDOLANCAMENTO";

	@Id
	@NotNull
	@Column(name = "ID")
	private Integer id;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidadeCodigo;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;

	/**
	 * Read-only join. To point the row at another worker, change entidadeCodigo and registro;
	 * setting trabalhador does not do it.
	 */
	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	@NotNull
	@Column(name = "VIGENCIA")
	private Integer vigencia;

	@JoinColumn(name = "VIGENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private BancoHorasParametros sipbhParametros;

	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "EVENTO")
	private String eventoCodigo;

	@JoinColumns({
		@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
		@JoinColumn(name = "EVENTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)})
	@ManyToOne(fetch = FetchType.LAZY)
	private Evento evento;

	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "ANO")
	private String ano;

	@NotNull
	@Size(min = 1, max = 2)
	@Column(name = "MES")
	private String mes;

	@NotNull
	@Column(name = "TIPOREFERENCIA")
	private Character tipoReferencia;

	/**
	 * Holds an enum ordinal. The VO constructor stores BancoHorasLancamentoOrigem.PONTO.ordinal(),
	 * so reordering that enum's constants would change which stored number means PONTO.
	 */
	@NotNull
	@Column(name = "ORIGEM")
	private Short origem;

	@NotNull
	@Column(name = "HORAS")
	private Double horas;

	@NotNull
	@Column(name = "DTLANCTO")
	@Temporal(TemporalType.DATE)
	private Date dataLancto;

	@Type(type = "BooleanTypeSip")
	@Column(name = "INSERIDO_MANUAL")
	private Boolean inseridoManual;	

	/**
	 * If either VO is null, every field stays null. Otherwise company and registro come from the
	 * worker VO and everything else from the event VO: vigencia comes from its bank-hours vigencia
	 * code, and ano, mes and tipoReferencia come from its payment referencia. id is left unset.
	 */
	public BancoHorasLancamento(TrabalhadorVO trabalhadorVO, PontoEventoVO pontoEventoVO) throws ClassCastException {
		if (trabalhadorVO != null && pontoEventoVO != null) {
			this.entidadeCodigo = trabalhadorVO.getEntidade();
			this.registro = trabalhadorVO.getRegistro();
			this.vigencia = pontoEventoVO.getBancoHorasVigencia().getCodigo();
			this.eventoCodigo = pontoEventoVO.getCodEvento();
			this.ano = pontoEventoVO.getReferenciaPagto().getAno();
			this.mes = pontoEventoVO.getReferenciaPagto().getMesCodigo();
			// Keeps only the first character of the code, and throws if that code is empty.
			this.tipoReferencia = pontoEventoVO.getReferenciaPagto().getTipoReferencia().getCodigo().charAt(0);
			this.origem = (short) BancoHorasLancamentoOrigem.PONTO.ordinal();
			this.horas = pontoEventoVO.getHorasAprovadasInDecimal();
			this.dataLancto = pontoEventoVO.getData();
			// Flagged as not manual, so QUERY_DELETE removes this posting when its date falls
			// inside the deleted range.
			this.inseridoManual = false;
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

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

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	public Integer getVigencia() {
		return vigencia;
	}

	public void setVigencia(Integer vigencia) {
		this.vigencia = vigencia;
	}

	public BancoHorasParametros getSipbhParametros() {
		return sipbhParametros;
	}

	public void setSipbhParametros(BancoHorasParametros sipbhParametros) {
		this.sipbhParametros = sipbhParametros;
	}

	public String getEventoCodigo() {
		return eventoCodigo;
	}

	public void setEventoCodigo(String eventoCodigo) {
		this.eventoCodigo = eventoCodigo;
	}

	public Evento getEvento() {
		return evento;
	}

	public void setEvento(Evento evento) {
		this.evento = evento;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getMes() {
		return mes;
	}

	public void setMes(String mes) {
		this.mes = mes;
	}

	public Character getTipoReferencia() {
		return tipoReferencia;
	}

	public void setTipoReferencia(Character tipoReferencia) {
		this.tipoReferencia = tipoReferencia;
	}

	public Short getOrigem() {
		return origem;
	}

	public void setOrigem(Short origem) {
		this.origem = origem;
	}

	public Double getHoras() {
		return horas;
	}

	public void setHoras(Double horas) {
		this.horas = horas;
	}

	public Date getDataLancto() {
		return dataLancto;
	}

	public void setDataLancto(Date dtLancto) {
		this.dataLancto = dtLancto;
	}

	public Boolean getInseridoManual() {
		return inseridoManual;
	}

	public void setInseridoManual(Boolean inseridoManual) {
		this.inseridoManual = inseridoManual;
	}

	/**
	 * Equality and hash use id alone, so postings with different ids are distinct even when every
	 * other field matches; getClass excludes subclass instances.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		BancoHorasLancamento that = (BancoHorasLancamento) o;
		return Objects.equals(id, that.id);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id);
	}

	public BancoHorasLancamento() {
	}

	/**
	 * Copies every argument as given, associations included. The association objects do not set
	 * the stored codes, so entidadeCodigo, registro, vigencia and eventoCodigo must agree with
	 * them.
	 */
	public BancoHorasLancamento(Integer id, String entidadeCodigo, String registro, Trabalhador trabalhador, Integer vigencia, BancoHorasParametros sipbhParametros, String eventoCodigo, Evento evento, String ano, String mes, Character tipoReferencia, Short origem, Double horas, Date dataLancto, Boolean inseridoManual) {
		this.id = id;
		this.entidadeCodigo = entidadeCodigo;
		this.registro = registro;
		this.trabalhador = trabalhador;
		this.vigencia = vigencia;
		this.sipbhParametros = sipbhParametros;
		this.eventoCodigo = eventoCodigo;
		this.evento = evento;
		this.ano = ano;
		this.mes = mes;
		this.tipoReferencia = tipoReferencia;
		this.origem = origem;
		this.horas = horas;
		this.dataLancto = dataLancto;
		this.inseridoManual = inseridoManual;
	}
}
