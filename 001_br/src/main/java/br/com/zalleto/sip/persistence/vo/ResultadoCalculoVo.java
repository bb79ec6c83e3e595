/*
 * Holds one worker's payroll calculation result as an immutable row. The row carries identity (pk,
 * matricula, contrato), employment dates and position, the budget unit, the totals, and the
 * INSS/FGTS/IRRF bases with the IRRF dependent data. Every value arrives through the single
 * constructor, and there are no setters, so a row is only ever created whole. The class-level
 * filter annotations describe which attributes a generic filter can offer for these rows.
 * Equality, hashing and toString look only at pk, so rows for the same worker collapse in sets and
 * maps whatever their amounts.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.filter.annotations.FilterConfigParameter;
import br.com.zalleto.filter.annotations.FilterConfigParameters;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.entity.TrabalhadorPK;

import java.util.Date;

/**
 * Each entry declares one filter field: the value class, the filter id, the visible label, an
 * optional input type and match condition (COMECE on the name fields), and an order from 1 to 21
 * that fixes its position. The ids are plain strings matched elsewhere, so renaming a Java field
 * here does not update them.
 */
@FilterConfigParameters(
		{
		@FilterConfigParameter(fieldClass = String.class, id = "registro", label = "Registro", inputType = FilterInputType.NUMBER, order = 1),
		@FilterConfigParameter(fieldClass = Integer.class, id = "matricula", label = "Matrícula", inputType = FilterInputType.NUMBER, order = 2),
		@FilterConfigParameter(fieldClass = String.class, id = "nome", label = "Nome", condition = FilterCondition.COMECE, order = 3),
		@FilterConfigParameter(fieldClass = Date.class, id = "dataAdmissao", label = "Dt. Admissão", order = 4),
		@FilterConfigParameter(fieldClass = Date.class, id = "dataDemissao", label = "Dt. Desligamento", order = 5),
		@FilterConfigParameter(fieldClass = Double.class, id = "horasmes", label = "Horas/Mês", inputType = FilterInputType.NUMBER, order = 6),
		@FilterConfigParameter(fieldClass = String.class, id = "cargo", label = "Cargo", order = 7),
		@FilterConfigParameter(fieldClass = String.class, id = "nomeCargo", label = "Nome Cargo", condition = FilterCondition.COMECE, order = 8),
		@FilterConfigParameter(fieldClass = String.class, id = "departamentoDespesa", label = "Unidade/Orçamentária", order = 9),
		@FilterConfigParameter(fieldClass = String.class, id = "nomeUnidade", label = "Nome Unidade/Orçamentária", condition = FilterCondition.COMECE, order = 10),
		@FilterConfigParameter(fieldClass = String.class, id = "vinculoCodigo", label = "Vínculo", order = 11),
		@FilterConfigParameter(fieldClass = String.class, id = "divisaoCodigo", label = "Divisão", order = 12),
		@FilterConfigParameter(fieldClass = String.class, id = "nomeDivisao", label = "Nome Divisão", condition = FilterCondition.COMECE, order = 13),
		@FilterConfigParameter(fieldClass = String.class, id = "subdivisaoCodigo", label = "Subdivisão", order = 14),
		@FilterConfigParameter(fieldClass = String.class, id = "nomeSubdivisao", label = "Nome Subdivisão", condition = FilterCondition.COMECE, order = 15),
		@FilterConfigParameter(fieldClass = Double.class, id = "valorsalario", label = "Valor Salário", order = 16),
		@FilterConfigParameter(fieldClass = Date.class, id = "dataTermino", label = "Data Término", order = 17),
		@FilterConfigParameter(fieldClass = Boolean.class, id = "fgtsOptante", label = "Optante FGTS", order = 18),
		@FilterConfigParameter(fieldClass = Boolean.class, id = "aposentado", label = "Aposentado", order = 19),
		@FilterConfigParameter(fieldClass = Boolean.class, id = "pensionista", label = "Pensionista", order = 20),
		@FilterConfigParameter(fieldClass = Boolean.class, id = "bancohoras", label = "Banco de Horas", order = 21) })
public class ResultadoCalculoVo {

	// This key is the only field used by equals, hashCode and toString. It should identify the
	// worker uniquely across results.
	private final TrabalhadorPK pk;
	private final Integer matricula;
	private final Short contrato;
	private final String nome;
	private final Date dataAdmissao;
	private final Date dataDemissao;
	private final String vinculoCodigo;		
	private final Double horasMes;
	private final String cargoCodigo;
	private final String nomeCargo;		
	private final Integer unidadeCodigo;
	private final String nomeUnidade;
	// totalProventos, totalDescontos and liquido are stored exactly as passed. Nothing in this
	// class derives one from the others or checks that they agree.
	private final Double totalProventos;
	private final Double totalDescontos;
	private final Double liquido;	
	private final Double valorSalario;
	private final Double baseInss;
	private final Double baseFgts;
	private final Double valorFgts;
	private final Double baseIrrf;
	// This count travels with valorDeducaoDependentesIRRF. Both are copied as given, with no
	// relation enforced between them.
	private final Integer quantidadeDependenteIRRF;
	private final Double valorDeducaoDependentesIRRF;
	

	// There are 22 positional parameters, and many share a type (eleven Double), so passing two of
	// them in swapped order still compiles and silently mislabels amounts. No argument is checked,
	// so any field may be null and every getter may return null.
	public ResultadoCalculoVo(TrabalhadorPK pk, Integer matricula,
			Short contrato, String nome, Date dataAdmissao,Date dataDemissao, String vinculoCodigo,
			Double horasMes, String cargoCodigo, String nomeCargo,
			Integer unidadeCodigo, String nomeUnidade, Double totalProventos,
			Double totalDescontos, Double liquido, Double valorSalario,
			Double baseInss, Double baseFgts,Double valorFgts, Double baseIrrf,
			Integer quantidadeDependenteIRRF,
			Double valorDeducaoDependentesIRRF) {

		this.pk = pk;
		this.matricula = matricula;
		this.contrato = contrato;
		this.nome = nome;
		this.dataAdmissao = dataAdmissao;
		this.dataDemissao = dataDemissao;
		this.vinculoCodigo = vinculoCodigo;
		this.horasMes = horasMes;
		this.cargoCodigo = cargoCodigo;
		this.nomeCargo = nomeCargo;
		this.unidadeCodigo = unidadeCodigo;
		this.nomeUnidade = nomeUnidade;
		this.totalProventos = totalProventos;
		this.totalDescontos = totalDescontos;
		this.liquido = liquido;
		this.valorSalario = valorSalario;
		this.baseInss = baseInss;
		this.baseFgts = baseFgts;
		this.valorFgts = valorFgts;
		this.baseIrrf = baseIrrf;
		this.quantidadeDependenteIRRF = quantidadeDependenteIRRF;
		this.valorDeducaoDependentesIRRF = valorDeducaoDependentesIRRF;
		
	}

	public TrabalhadorPK getPk() {
		return pk;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public Short getContrato() {
		return contrato;
	}

	public String getNome() {
		return nome;
	}

	public Date getDataAdmissao() {
		return dataAdmissao;
	}

	public Date getDataDemissao() {
		return dataDemissao;
	}

	public String getVinculoCodigo() {
		return vinculoCodigo;
	}

	public Double getHorasMes() {
		return horasMes;
	}

	public String getCargoCodigo() {
		return cargoCodigo;
	}

	public String getNomeCargo() {
		return nomeCargo;
	}

	public Integer getUnidadeCodigo() {
		return unidadeCodigo;
	}

	public String getNomeUnidade() {
		return nomeUnidade;
	}

	public Double getTotalProventos() {
		return totalProventos;
	}

	public Double getTotalDescontos() {
		return totalDescontos;
	}

	public Double getLiquido() {
		return liquido;
	}

	public Double getValorSalario() {
		return valorSalario;
	}

	public Double getBaseInss() {
		return baseInss;
	}

	public Double getBaseFgts() {
		return baseFgts;
	}

	public Double getBaseIrrf() {
		return baseIrrf;
	}

	public Integer getQuantidadeDependenteIRRF() {
		return quantidadeDependenteIRRF;
	}

	public Double getValorDeducaoDependentesIRRF() {
		return valorDeducaoDependentesIRRF;
	}
	
	// The hash is built from pk alone, so it stays consistent with equals. For example, two rows
	// with equal pk but liquido 1500.0 and 2000.0 get the same hash and are treated as one entry
	// in a HashSet.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((pk == null) ? 0 : pk.hashCode());
		return result;
	}

	// A row only equals another instance of this exact class (getClass, not instanceof). Two rows
	// whose pk are both null are also considered equal.
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResultadoCalculoVo other = (ResultadoCalculoVo) obj;
		if (pk == null) {
			if (other.pk != null)
				return false;
		} else if (!pk.equals(other.pk))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// Only the key is printed, so log lines do not show any monetary values.
		return "ResultadoCalculoVo [Pk=" + pk + "]";
	}

	
	
	// This accessor is declared after the Object overrides, but it is an ordinary getter like the
	// others.
	public Double getValorFgts() {
		return valorFgts;
	}
	
}
