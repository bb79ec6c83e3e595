/*
 * Maps PONTO_MES, one row per worker per reference period, identified by the embedded PontoMesPK
 * of entity, registration and reference. Each organizational link such as cargo, divisao or
 * jornada is stored as a plain code field, and the matching association reuses that column
 * read-only, so codes are what gets written and associations are only for reading. Instances come
 * from the constructors, from createBlankWithIncorporar, or from the nested Builder, which fills
 * codes and hour totals in one step and sets the calculation phase. Two JPQL strings select rows
 * for one worker or for dismissed workers in a reference.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.AuditIdentifierField;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;
import org.joda.time.Duration;

/**
 *
 * entity class PontoMes
 */
@Entity
@Table(name = "PONTO_MES")
@Audited(insert = false, update = false)
public class PontoMes implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Selects one worker's rows for an entity and reference, keeping only those with
	 * incorporarCalculoFolha false; the caller binds entidade, registro and referencia.
	 */
	public static final String GET_PONTOMES_DO_TRABALHADOR = "select distinct pm from PontoMes pm where pm.pontoMesPK.entidade = :entidade and pm.pontoMesPK.registro = :registro and pm.pontoMesPK.referencia = :referencia and pm.incorporarCalculoFolha = false ";

	/**
	 * Returns rows whose worker left before the reference's first frequency day: with
	 * primeiroDiaFreq on the 15th, a worker dismissed on the 10th is included, while one dismissed
	 * on the 15th or later, or never dismissed, is not.
	 */
	public static final String GET_PONTOMES_DEMITIDOS_BY_REFERENCIA = "SELECT pm FROM PontoMes pm join pm.referencia r join pm.trabalhador t "
			+ "WHERE pm.pontoMesPK.entidade = :entidade "
			+ "      AND r.codigo = :referencia "
			+ "      AND (t.dataDemissao IS NOT NULL AND t.dataDemissao < r.primeiroDiaFreq) ";

	@EmbeddedId
	protected PontoMesPK pontoMesPK;

	/**
	 * Hour totals are Joda Durations persisted through the Hibernate type named DoubleAsTime.
	 */
	@Type(type = "DoubleAsTime")
	@Column(name = "HRNORMAL")
	private Duration horasNormais;

	@Type(type = "DoubleAsTime")
	@Column(name = "HRTRABALHADA")
	private Duration horasTrabalhadas;

	@Type(type = "DoubleAsTime")
	@Column(name = "HRNOTURNA")
	private Duration horasNoturnas;

	@Type(type = "DoubleAsTime")
	@Column(name = "HRAULA")
	private Duration horasAulas;

	/**
	 * Mandatory code of 1 to 4 characters; it is the value actually written to CARGO, since the
	 * cargo association cannot insert or update that column.
	 */
	@NotNull
	@Size(min = 1, max = 4)
	@Basic(optional = false)
	@Column(name = "CARGO")
	private String cargoCodigo;

	@Size(min = 1, max = 6)
	@Column(name = "DIVISAO")
	private String divisaoCodigo;

	@Size(min = 1, max = 6)
	@Column(name = "SUBDIVISAO")
	private String subdivisaoCodigo;

	/**
	 * Unit code; the unidade association joins on DEPDESPESA alone, without EMPRESA, unlike the
	 * other codes.
	 */
	@Column(name = "DEPDESPESA")
	private Integer unidadeCodigo;

	@Size(min = 1, max = 2)
	@Column(name = "VINCULO")
	private String vinculoCodigo;

	/**
	 * Required code; the jornada association reads the same JORNADA column together with EMPRESA.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "JORNADA")
	private Short jornadaCodigo;

	@Size(min = 1, max = 6)
	@Column(name = "LOCAL_TRABALHO")
	private String localTrabalhoCodigo;

	/**
	 * Whether the month is folded into payroll; GET_PONTOMES_DO_TRABALHADOR only returns rows
	 * where it is false, and the Builder constructor uses it to choose the starting phase.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "INCORPORAR_CALCULO_FOLHA")
	private Boolean incorporarCalculoFolha;

	/**
	 * The Builder constructor sets this to NAO_CALCUALDO for months not incorporated into payroll;
	 * every other path leaves it as given.
	 */
	@Column(name = "FASE_CALCULO")
	private CalculoPontoFase fase;

	/**
	 * Like every association here, read-only: setTrabalhador, setCargo and the other association
	 * setters change only the in-memory object, never the stored codes, so the matching code
	 * setter must be called to persist a change.
	 */
	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "CARGO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Cargo cargo;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "DIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Divisao divisao;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "SUBDIVISAO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Subdivisao subdivisao;

	@JoinColumn(name = "DEPDESPESA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Unidade unidade;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "VINCULO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Vinculo vinculo;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "JORNADA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private Jornada jornada;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "LOCAL_TRABALHO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private LocalTrabalho localTrabalho;

	/**
	 * Joined on REFERENCIA alone; GET_PONTOMES_DEMITIDOS_BY_REFERENCIA filters on its codigo and
	 * primeiroDiaFreq.
	 */
	@JoinColumn(name = "REFERENCIA", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	@ManyToOne(fetch = FetchType.LAZY)
	private Referencia referencia;

	/**
	 * Inverse side owned by Ponto.pontoMes with no cascade, so Ponto rows must be saved or removed
	 * on their own.
	 */
	@OneToMany(mappedBy = "pontoMes", fetch = FetchType.LAZY)
	private List<Ponto> pontos;

	/**
	 * Written code for GRUPO_PONTO; grupoPonto reads the same column together with EMPRESA.
	 */
	@Column(name = "GRUPO_PONTO")
	private Short grupoPontoCodigo;

	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "GRUPO_PONTO", referencedColumnName = "CODIGO", insertable = false, updatable = false)
	})
	@ManyToOne(fetch = FetchType.LAZY)
	private GrupoPonto grupoPonto;

	/**
	 * Not persisted; set by the Builder or setNewPontoMes, and loaded instances always start with
	 * false.
	 */
	@Transient
	private boolean newPontoMes = false;

	/**
	 * Also not persisted; loaded instances start with false until setManuallyAction is called.
	 */
	@Transient
	private boolean manuallyAction;

	public PontoMes() {
	}

	public PontoMes(PontoMesPK pontoMesPK) {
		this.pontoMesPK = pontoMesPK;
	}

	public PontoMes(String entidade, String registro, int referencia) {
		this.pontoMesPK = new PontoMesPK(entidade, registro, referencia);
	}

	/**
	 * Copies the builder's values into a new entity; the phase is set to NAO_CALCUALDO only when
	 * incorporarCalculoFolha is false and stays null when it is true. Because the flag is unboxed
	 * here, the builder must have it set before build.
	 */
	public PontoMes(PontoMes.Builder builder) {
		PontoMesPK pk = new PontoMesPK(builder.entidade,
				builder.registro,
				builder.referencia);
		this.setPontoMesPK(pk);
		this.jornadaCodigo = builder.jornada;
		this.cargoCodigo = builder.cargo;
		this.divisaoCodigo = builder.divisao;
		this.subdivisaoCodigo = builder.subdivisao;
		this.unidadeCodigo = builder.unidade;
		this.vinculoCodigo = builder.vinculo;
		this.localTrabalhoCodigo = builder.localTrabalho;
		this.grupoPontoCodigo = builder.grupoPonto;
		this.horasNormais = builder.horasNormais;
		this.horasTrabalhadas = builder.horasTrabalhadas;
		this.horasNoturnas = builder.horasNoturnas;
		this.horasAulas = builder.horasAulas;
		this.incorporarCalculoFolha = builder.incorporarCalculoFolha;
		this.newPontoMes = builder.newPontoMes;
		if (!incorporarCalculoFolha) {
			this.fase = CalculoPontoFase.NAO_CALCUALDO;
		}
	}

	/**
	 * Creates an entity with only the payroll flag set, with no key, codes or hours; the phase
	 * stays null whatever the flag, because the Builder constructor is not used.
	 */
	public static PontoMes createBlankWithIncorporar(boolean incorporar) {
		PontoMes pontoMes = new PontoMes();
		pontoMes.setIncorporarCalculoFolha(incorporar);
		return pontoMes;
	}

	public void setNewPontoMes(boolean newPontoMes) {
		this.newPontoMes = newPontoMes;
	}

	public boolean isNewPontoMes() {
		return newPontoMes;
	}

	public PontoMesPK getPontoMesPK() {
		return pontoMesPK;
	}

	public void setPontoMesPK(PontoMesPK pontoMesPK) {
		this.pontoMesPK = pontoMesPK;
	}

	public Duration getHorasNormais() {
		return horasNormais;
	}

	public void setHorasNormais(Duration hrnormal) {
		this.horasNormais = hrnormal;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {
		this.trabalhador = trabalhador;
	}

	@AuditIdentifierField
	public boolean isManuallyAction() {
		return manuallyAction;
	}

	/**
	 * Derives the hash solely from the key, giving 0 when the key is null, so it stays consistent
	 * with equals.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (pontoMesPK != null ? pontoMesPK.hashCode() : 0);
		return hash;
	}

	/**
	 * Compares keys only, using instanceof so any PontoMes subtype can match; two instances that
	 * both lack a key are equal, and a null argument fails the instanceof test.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof PontoMes)) {
			return false;
		}
		PontoMes other = (PontoMes) object;
		if ((this.pontoMesPK == null && other.pontoMesPK != null) || (this.pontoMesPK != null && !this.pontoMesPK.equals(other.pontoMesPK))) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "entity.PontoMes[ pontoMesPK=" + pontoMesPK + " ]";
	}

	public Duration getHorasTrabalhadas() {
		return horasTrabalhadas;
	}

	public void setHorasTrabalhadas(Duration horaTrabalhada) {
		this.horasTrabalhadas = horaTrabalhada;
	}

	public String getCargoCodigo() {
		return cargoCodigo;
	}

	public void setCargoCodigo(String cargoCodigo) {
		this.cargoCodigo = cargoCodigo;
	}

	public String getDivisaoCodigo() {
		return divisaoCodigo;
	}

	public void setDivisaoCodigo(String divisaoCodigo) {
		this.divisaoCodigo = divisaoCodigo;
	}

	public String getSubdivisaoCodigo() {
		return subdivisaoCodigo;
	}

	public void setSubdivisaoCodigo(String subdivisaoCodigo) {
		this.subdivisaoCodigo = subdivisaoCodigo;
	}

	public String getVinculoCodigo() {
		return vinculoCodigo;
	}

	public void setVinculoCodigo(String vinculoCodigo) {
		this.vinculoCodigo = vinculoCodigo;
	}

	public String getLocalTrabalhoCodigo() {
		return localTrabalhoCodigo;
	}

	public void setLocalTrabalhoCodigo(String localTrabalhoCodigo) {
		this.localTrabalhoCodigo = localTrabalhoCodigo;
	}

	public Duration getHorasNoturnas() {
		return horasNoturnas;
	}

	public void setHorasNoturnas(Duration horaNoturna) {
		this.horasNoturnas = horaNoturna;
	}

	public Boolean getIncorporarCalculoFolha() {
		return incorporarCalculoFolha;
	}

	public void setIncorporarCalculoFolha(Boolean incorporarCalculoFolha) {
		this.incorporarCalculoFolha = incorporarCalculoFolha;
	}

	public Duration getHorasAulas() {
		return horasAulas;
	}

	public void setHorasAulas(Duration horaAula) {
		this.horasAulas = horaAula;
	}

	public Cargo getCargo() {
		return cargo;
	}

	public void setCargo(Cargo cargo) {
		this.cargo = cargo;
	}

	public Divisao getDivisao() {
		return divisao;
	}

	public void setDivisao(Divisao divisao) {
		this.divisao = divisao;
	}

	public Subdivisao getSubdivisao() {
		return subdivisao;
	}

	public void setSubdivisao(Subdivisao subdivisao) {
		this.subdivisao = subdivisao;
	}

	public Unidade getUnidade() {
		return unidade;
	}

	public void setUnidade(Unidade unidade) {
		this.unidade = unidade;
	}

	public Vinculo getVinculo() {
		return vinculo;
	}

	public void setVinculo(Vinculo vinculo) {
		this.vinculo = vinculo;
	}

	public Jornada getJornada() {
		return jornada;
	}

	public void setJornada(Jornada jornada) {
		this.jornada = jornada;
	}

	public LocalTrabalho getLocalTrabalho() {
		return localTrabalho;
	}

	public void setLocalTrabalho(LocalTrabalho localTrabalho) {
		this.localTrabalho = localTrabalho;
	}

	public Integer getUnidadeCodigo() {
		return unidadeCodigo;
	}

	public void setUnidadeCodigo(Integer unidadeCodigo) {
		this.unidadeCodigo = unidadeCodigo;
	}

	public Short getJornadaCodigo() {
		return jornadaCodigo;
	}

	public void setJornadaCodigo(Short jornadaCodigo) {
		this.jornadaCodigo = jornadaCodigo;
	}

	public Referencia getReferencia() {
		return referencia;
	}

	public void setReferencia(Referencia referencia) {
		this.referencia = referencia;
	}

	public List<Ponto> getPontos() {
		return pontos;
	}

	public void setPontos(List<Ponto> pontos) {
		this.pontos = pontos;
	}

	public CalculoPontoFase getFase() {
		return fase;
	}

	public void setFase(CalculoPontoFase fase) {
		this.fase = fase;
	}

	public Short getGrupoPontoCodigo() {
		return grupoPontoCodigo;
	}

	public void setGrupoPontoCodigo(Short grupoPontoCodigo) {
		this.grupoPontoCodigo = grupoPontoCodigo;
	}

	public GrupoPonto getGrupoPonto() {
		return grupoPonto;
	}

	public void setGrupoPonto(GrupoPonto grupoPonto) {
		this.grupoPonto = grupoPonto;
	}

	public void setManuallyAction(boolean manuallyAction) {
		this.manuallyAction = manuallyAction;
	}

	/**
	 * Collects codes and totals for one PontoMes; each setter returns the builder for chaining,
	 * and build may be called repeatedly, each call creating a new entity from the current values.
	 */
	public static class Builder {

		private String entidade;
		private String registro;
		private Integer referencia;
		private Short jornada;
		private String cargo;
		private String divisao;
		private String subdivisao;
		private Integer unidade;
		private String vinculo;
		private String localTrabalho;
		private Boolean incorporarCalculoFolha;
		private Short grupoPonto;
		/**
		 * Hour totals default to zero, so a built entity reports zero rather than null for any
		 * total not supplied.
		 */
		private Duration horasNormais = Duration.ZERO;
		private Duration horasTrabalhadas = Duration.ZERO;
		private Duration horasNoturnas = Duration.ZERO;
		private Duration horasAulas = Duration.ZERO;
		/**
		 * Copied to the entity's transient newPontoMes flag.
		 */
		private boolean newPontoMes = false;

		public PontoMes build() {
			return new PontoMes(this);
		}

		public PontoMes.Builder entidade(String entidade) {
			this.entidade = entidade;
			return this;
		}

		public PontoMes.Builder registro(String registro) {
			this.registro = registro;
			return this;
		}

		public PontoMes.Builder referencia(Integer referencia) {
			this.referencia = referencia;
			return this;
		}

		public PontoMes.Builder jornada(Short jornada) {
			this.jornada = jornada;
			return this;
		}

		public PontoMes.Builder cargo(String cargo) {
			this.cargo = cargo;
			return this;
		}

		public PontoMes.Builder divisao(String divisao) {
			this.divisao = divisao;
			return this;
		}

		public PontoMes.Builder subdivisao(String subdivisao) {
			this.subdivisao = subdivisao;
			return this;
		}

		public PontoMes.Builder unidade(Integer unidade) {
			this.unidade = unidade;
			return this;
		}

		public PontoMes.Builder vinculo(String vinculo) {
			this.vinculo = vinculo;
			return this;
		}

		public PontoMes.Builder localTrabalho(String localTrabalho) {
			this.localTrabalho = localTrabalho;
			return this;
		}

		public PontoMes.Builder horaNormal(Duration horasNormais) {
			this.horasNormais = horasNormais;
			return this;
		}

		public PontoMes.Builder horaTrabalhada(Duration horasTrabalhadas) {
			this.horasTrabalhadas = horasTrabalhadas;
			return this;
		}

		public PontoMes.Builder horaNoturna(Duration horasNoturnas) {
			this.horasNoturnas = horasNoturnas;
			return this;
		}

		public PontoMes.Builder horaAula(Duration horasAulas) {
			this.horasAulas = horasAulas;
			return this;
		}

		/**
		 * Must be given a non-null value before build, because the PontoMes constructor reads it
		 * as a primitive boolean.
		 */
		public PontoMes.Builder incorporarCalculoFolha(Boolean incorporarCalculoFolha) {
			this.incorporarCalculoFolha = incorporarCalculoFolha;
			return this;
		}

		public PontoMes.Builder grupoPonto(Short grupoPonto) {
			this.grupoPonto = grupoPonto;
			return this;
		}

		public PontoMes.Builder newPontoMes(boolean newPontoMes) {
			this.newPontoMes = newPontoMes;
			return this;
		}
	}

}
