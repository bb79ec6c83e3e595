/*
 * Maps one row of RPPS_HISTORICO_PREVIDENCIARIO, which holds a worker's contribution amounts and
 * day counts for a single year and month, to a JPA entity. The company and registration columns
 * are written through the entidade and registro strings, while the Trabalhador link over those
 * same columns is read-only, so setTrabalhador copies the key into the strings to keep the two in
 * step. The nested Builder creates new records with the four key strings and zero defaults for
 * monthly amounts and counts. Identity uses only id, and isTrabalhadorAndMesAndAnoEquals compares
 * the company, registration, year and month instead.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "RPPS_HISTORICO_PREVIDENCIARIO")
@Audited
public class RppsHistoricoPrecidenciario implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String GENERATOR = "GEN_RPPS_HIST_PREV";

	@Id
	@Basic(optional = false)
	@NotNull
	@Column(name = "ID")
	private Integer id;

	/**
	 * The field is named entidade but stored in column EMPRESA. It is the only mapping that writes
	 * that column, because the join column for trabalhador over EMPRESA is marked insertable and
	 * updatable false.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "ANO")
	private String ano;
	@Basic(optional = false)
	@NotNull
	@Column(name = "MES")
	private String mes;

	@Column(name = "TOTALPROVENTOS")
	private Double totalProventos;
	@Column(name = "SALARIOMENSAL")
	private Double salarioMensal;
	@Column(name = "SALARIODECIMOTERCEIRO")
	private Double salario13;
	@Column(name = "ALIQUOTASEGURADO")
	private Double aliquotaSegurado;
	@Column(name = "CONTRIBUICAOMENSAL")
	private Double contribuicaoMensal;
	@Column(name = "CONTRIBUICAODECIMOTERCEIRO")
	private Double contribuicao13;
	@Column(name = "TAXAPATRONAL")
	private Double taxaPatronal;
	@Column(name = "PATRONALMENSAL")
	private Double patronalMensal;
	@Column(name = "PATRONALDECIMOTERCEIRO")
	private Double patronal13;
	@Column(name = "TAXAPATRONALCOMPLEMENTAR")
	private Double taxaPatronalComplementar;
	@Column(name = "PATRONALCOMPLMENSAL")
	private Double patronalComplementoMensal;
	@Column(name = "PATRONALCOMPLDECIMOTERCEIRO")
	private Double patronalComplemento13;
	@Column(name = "DEDUCAOMATERNIDADE")
	private Double deducaoMaternidade;
	@Column(name = "DEDUCAOSALARIOFAMILIA")
	private Double deducaoSalarioFamilia;
	@Column(name = "DEDUCAOOUTRAS")
	private Double deducaoOutras;
	/**
	 * This column is neither inserted nor updated, so its value comes only from the database.
	 * Whatever setTotalPatronal puts here is never written back.
	 */
	@Column(name = "TOTAL_PATRONAL", updatable = false, insertable = false)
	private Double totalPatronal;
	/**
	 * The day counts are Short, so any value above 32767 cannot be held.
	 */
	@Column(name = "TEMPO_BRUTO")
	private Short tempoBruto;
	@Column(name = "FALTAS")
	private Short faltas;
	@Column(name = "LICENCAS")
	private Short licencas;
	@Column(name = "LICENCAS_SEM_VENCIMENTOS")
	private Short licencasSemVencimento;
	@Column(name = "SUSPENSOES")
	private Short suspensoes;
	@Column(name = "DISPONIBILIDADE")
	private Short disponibilidade;
	@Column(name = "OUTROS_ABATIMENTOS")
	private Short outrosAbatimentos;

	/**
	 * These join columns share EMPRESA and REGISTRO with entidade and registro but are read-only,
	 * so changing the trabalhador field alone does not change which worker the row points to once
	 * it is saved.
	 */
	@JoinColumns({
			@JoinColumn(name = "EMPRESA", referencedColumnName = "EMPRESA", insertable = false, updatable = false),
			@JoinColumn(name = "REGISTRO", referencedColumnName = "REGISTRO", insertable = false, updatable = false) })
	@ManyToOne(optional = false, fetch = FetchType.LAZY)
	private Trabalhador trabalhador;

	public RppsHistoricoPrecidenciario() {

	}

	public RppsHistoricoPrecidenciario(Integer id) {
		this.id = id;
	}

	/**
	 * The Builder takes the four key values up front and lets any of the nine defaulted fields be
	 * overridden one by one. Each call returns the same Builder, so the calls can be chained
	 * before build().
	 */
	public static class Builder {

		/**
		 * This is a short constant, so it can fill the Short fields below through autoboxing
		 * without a cast.
		 */
		private final short ZERO = 0;

		private final String entidade;
		private final String registro;
		private final String ano;
		private final String mes;

		/**
		 * Monthly amounts start at 0.0 and the counts start at 0, so a built record never has null
		 * in these fields unless a caller passes null to a Builder method.
		 */
		private Double contribuicaoMensal = 0D;
		private Double patronalMensal = 0D;
		private Short tempoBruto = ZERO;
		private Short faltas = ZERO;
		private Short licencas = ZERO;
		private Short licencasSemVencimento = ZERO;
		private Short suspensoes = ZERO;
		private Short disponibilidade = ZERO;
		private Short outros = ZERO;

		public Builder(String entidade, String registro, String ano, String mes) {
			super();
			this.entidade = entidade;
			this.registro = registro;
			this.ano = ano;
			this.mes = mes;
		}

		/**
		 * Every call creates a new entity from the Builder's current values, so one Builder can
		 * produce several records that share the same key.
		 */
		public RppsHistoricoPrecidenciario build() {
			return new RppsHistoricoPrecidenciario(this);
		}

		/**
		 * Passing null here replaces the 0.0 default with null, and the other Builder methods
		 * behave the same way.
		 */
		public Builder contribuicaoMensal(Double contribuicaoMensal) {
			this.contribuicaoMensal = contribuicaoMensal;
			return this;
		}

		public Builder patronalMensal(Double patronalMensal) {
			this.patronalMensal = patronalMensal;
			return this;
		}

		public Builder tempoBruto(Short tempoBruto) {
			this.tempoBruto = tempoBruto;
			return this;
		}

		public Builder faltas(Short faltas) {
			this.faltas = faltas;
			return this;
		}

		public Builder licencas(Short licencas) {
			this.licencas = licencas;
			return this;
		}

		public Builder licencasSemVencimento(Short licencasSemVencimento) {
			this.licencasSemVencimento = licencasSemVencimento;
			return this;
		}

		public Builder suspensoes(Short suspensoes) {
			this.suspensoes = suspensoes;
			return this;
		}

		public Builder disponibilidade(Short disponibilidade) {
			this.disponibilidade = disponibilidade;
			return this;
		}

		public Builder outros(Short outros) {
			this.outros = outros;
			return this;
		}

	}

	/**
	 * This copies only what the Builder holds. The id, trabalhador and all thirteenth-salary,
	 * rate, deduction and complementary fields stay null. For example, new Builder(e, r, "2020",
	 * m).faltas((short) 2).build() gives faltas 2, the other counts 0, and id null.
	 */
	public RppsHistoricoPrecidenciario(Builder b) {
		this.entidade = b.entidade;
		this.registro = b.registro;
		this.ano = b.ano;
		this.mes = b.mes;
		this.contribuicaoMensal = b.contribuicaoMensal;
		this.patronalMensal = b.patronalMensal;
		this.tempoBruto = b.tempoBruto;
		this.faltas = b.faltas;
		this.licencas = b.licencas;
		this.licencasSemVencimento = b.licencasSemVencimento;
		this.suspensoes = b.suspensoes;
		this.disponibilidade = b.disponibilidade;
		// The Builder's field is named outros, and it goes into outrosAbatimentos.
		this.outrosAbatimentos = b.outros;
	}

	public Double getTotalProventos() {
		return totalProventos;
	}

	public void setTotalProventos(Double totalproventos) {
		this.totalProventos = totalproventos;
	}

	public Double getSalarioMensal() {
		return salarioMensal;
	}

	public void setSalarioMensal(Double salariomensal) {
		this.salarioMensal = salariomensal;
	}

	public Double getSalario13() {
		return salario13;
	}

	public void setSalario13(Double salariodecimoterceiro) {
		this.salario13 = salariodecimoterceiro;
	}

	public Double getAliquotaSegurado() {
		return aliquotaSegurado;
	}

	public void setAliquotaSegurado(Double aliquotasegurado) {
		this.aliquotaSegurado = aliquotasegurado;
	}

	public Double getContribuicaoMensal() {
		return contribuicaoMensal;
	}

	public void setContribuicaoMensal(Double contribuicaomensal) {
		this.contribuicaoMensal = contribuicaomensal;
	}

	public Double getContribuicao13() {
		return contribuicao13;
	}

	public void setContribuicao13(Double contribuicaodecimoterceiro) {
		this.contribuicao13 = contribuicaodecimoterceiro;
	}

	public Double getTaxaPatronal() {
		return taxaPatronal;
	}

	public void setTaxaPatronal(Double taxapatronal) {
		this.taxaPatronal = taxapatronal;
	}

	public Double getPatronalMensal() {
		return patronalMensal;
	}

	public void setPatronalMensal(Double patronalmensal) {
		this.patronalMensal = patronalmensal;
	}

	public Double getPatronal13() {
		return patronal13;
	}

	public void setPatronal13(Double patronaldecimoterceiro) {
		this.patronal13 = patronaldecimoterceiro;
	}

	public Double getTaxaPatronalComplementar() {
		return taxaPatronalComplementar;
	}

	public void setTaxaPatronalComplementar(Double taxapatronalcomplementar) {
		this.taxaPatronalComplementar = taxapatronalcomplementar;
	}

	public Double getPatronalComplementoMensal() {
		return patronalComplementoMensal;
	}

	public void setPatronalComplementoMensal(Double patronalcomplmensal) {
		this.patronalComplementoMensal = patronalcomplmensal;
	}

	public Double getPatronalComplemento13() {
		return patronalComplemento13;
	}

	public void setPatronalComplemento13(Double patronalcompldecimoterceiro) {
		this.patronalComplemento13 = patronalcompldecimoterceiro;
	}

	public Double getDeducaoMaternidade() {
		return deducaoMaternidade;
	}

	public void setDeducaoMaternidade(Double deducaomaternidade) {
		this.deducaoMaternidade = deducaomaternidade;
	}

	public Double getDeducaoSalarioFamilia() {
		return deducaoSalarioFamilia;
	}

	public void setDeducaoSalarioFamilia(Double deducaosalariofamilia) {
		this.deducaoSalarioFamilia = deducaosalariofamilia;
	}

	public Double getDeducaoOutras() {
		return deducaoOutras;
	}

	public void setDeducaoOutras(Double deducaooutras) {
		this.deducaoOutras = deducaooutras;
	}

	public Double getTotalPatronal() {
		return totalPatronal;
	}

	/**
	 * The value set here is kept only in memory, because its column is marked insertable and
	 * updatable false.
	 */
	public void setTotalPatronal(Double totalPatronal) {
		this.totalPatronal = totalPatronal;
	}

	public Trabalhador getTrabalhador() {
		return trabalhador;
	}

	public void setTrabalhador(Trabalhador trabalhador) {

		// The key is copied from the worker into the writable columns, because the link itself
		// cannot write EMPRESA or REGISTRO.
		if (trabalhador != null) {
			this.entidade = trabalhador.getTrabalhadorPK().getEntidade();
			this.registro = trabalhador.getTrabalhadorPK().getRegistro();
		} else {
			// A null worker also clears both key strings. Since they are @NotNull, the record then
			// fails validation until a worker or both strings are set again.
			this.entidade = null;
			this.registro = null;
		}
		this.trabalhador = trabalhador;
	}

	public Short getTempoBruto() {
		return tempoBruto;
	}

	public void setTempoBruto(Short tempoBruto) {
		this.tempoBruto = tempoBruto;
	}

	public Short getFaltas() {
		return faltas;
	}

	public void setFaltas(Short faltas) {
		this.faltas = faltas;
	}

	public Short getLicencas() {
		return licencas;
	}

	public void setLicencas(Short licencas) {
		this.licencas = licencas;
	}

	public Short getLicencasSemVencimento() {
		return licencasSemVencimento;
	}

	public void setLicencasSemVencimento(Short licencasSemVencimento) {
		this.licencasSemVencimento = licencasSemVencimento;
	}

	public Short getSuspensoes() {
		return suspensoes;
	}

	public void setSuspensoes(Short suspensoes) {
		this.suspensoes = suspensoes;
	}

	public Short getDisponibilidade() {
		return disponibilidade;
	}

	public void setDisponibilidade(Short disponibilidade) {
		this.disponibilidade = disponibilidade;
	}

	public Short getOutrosAbatimentos() {
		return outrosAbatimentos;
	}

	public void setOutrosAbatimentos(Short outrosAbatimentos) {
		this.outrosAbatimentos = outrosAbatimentos;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	/**
	 * This converts the stored code on each call, through MesNomeEnum.of, instead of caching an
	 * enum value.
	 */
	public MesNomeEnum getMes() {
		return MesNomeEnum.of(mes);
	}

	public void setMes(MesNomeEnum mes) {
		// Only the enum's code is stored. A null month stores null, which breaks the @NotNull rule
		// on this column.
		if (mes != null) {
			this.mes = mes.getCodigo();
		} else {
			this.mes = null;
		}
	}

	@Override
	public int hashCode() {
		// With the usual seed of 1 and multiplier of 31, an id of 5 gives 31 + 5 = 36, and a null
		// id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing the exact runtime class means an instance of any subclass never equals an
		// instance of this class, even when the ids match.
		if (getClass() != obj.getClass())
			return false;
		RppsHistoricoPrecidenciario other = (RppsHistoricoPrecidenciario) obj;
		// Two records that both have a null id compare as equal, which matches hashCode returning
		// 31 for both.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "RppsHistoricoPrecidenciario [id=" + id + ", entidade=" + entidade + ", registro=" + registro + ", ano="
				+ ano + ", mes=" + mes + "]";
	}

	/**
	 * This compares the natural key, which is company, registration, year and month, and ignores
	 * id and every amount. It can therefore find two records for the same worker and period even
	 * before either one has an id. It does not follow the trabalhador link, only the copied
	 * strings.
	 */
	public boolean isTrabalhadorAndMesAndAnoEquals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final RppsHistoricoPrecidenciario other = (RppsHistoricoPrecidenciario) obj;
		// Each field gets the same null-aware check: two nulls match, and null against a value
		// does not. This applies in turn to ano, entidade, mes and registro, and the first
		// difference found ends the comparison.
		if (this.ano == null) {
			if (other.ano != null)
				return false;
		} else if (!this.ano.equals(other.ano))
			return false;
		if (this.entidade == null) {
			if (other.entidade != null)
				return false;
		} else if (!this.entidade.equals(other.entidade))
			return false;
		if (this.mes == null) {
			if (other.mes != null)
				return false;
		} else if (!this.mes.equals(other.mes))
			return false;
		if (this.registro == null) {
			if (other.registro != null)
				return false;
		} else if (!this.registro.equals(other.registro))
			return false;
		return true;
	}

}
