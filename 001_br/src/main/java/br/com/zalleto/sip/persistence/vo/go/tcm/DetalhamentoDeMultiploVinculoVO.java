/*
 * Carries one employee's multiple-link pension detail. The row is identified by organ,
 * subdivision, CPF and position code. It holds the monthly and 13th-salary pension bases, a
 * multiple-link flag and the contribution, plus optional data on another paying source. All fields
 * are final and set once by one of two constructors. The getters return them unchanged and nothing
 * is computed.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

public class DetalhamentoDeMultiploVinculoVO {

	private final String codigoOrgao;
	private final String subdivisao;
	private final String cpfServidor;
	private final String codigoCargoServidor;
	/**
	 * Amounts are boxed Double, so each may be null when the caller passes null, and unboxing such
	 * a value throws NullPointerException.
	 */
	private final Double valorBaseCalculoPrevidenciario;
	private final Double valorBaseCalculoPrevidenciario13Salario;
	private final Boolean multiploVinculoPrevidenciario;
	private final Double valorContribuicao;
	private final String cnpjFontePagadora;
	private final String nomeFontePagadora;
	private final Double valorRemuneracaoOutraFontePagadora;
	private final Double valorContribuicaoOutraFontePagadora;

	/**
	 * Full constructor, for rows where the other paying source's CNPJ, name, remuneration and
	 * contribution are known. Every value is stored as given, with no null check or arithmetic.
	 */
	public DetalhamentoDeMultiploVinculoVO(String codigoOrgao, String subdivisao, String cpfServidor, String codigoCargoServidor, Double valorBaseCalculoPrevidenciario,
		Double valorBaseCalculoPrevidenciario13Salario, Boolean multiploVinculoPrevidenciario, Double valorContribuicao, String cnpjFontePagadora, String nomeFontePagadora,
		Double valorRemuneracaoOutraFontePagadora, Double valorContribuicaoOutraFontePagadora) {
		this.codigoOrgao = codigoOrgao;
		this.subdivisao = subdivisao;
		this.cpfServidor = cpfServidor;
		this.codigoCargoServidor = codigoCargoServidor;
		this.valorBaseCalculoPrevidenciario = valorBaseCalculoPrevidenciario;
		this.valorBaseCalculoPrevidenciario13Salario = valorBaseCalculoPrevidenciario13Salario;
		this.multiploVinculoPrevidenciario = multiploVinculoPrevidenciario;
		this.valorContribuicao = valorContribuicao;
		this.cnpjFontePagadora = cnpjFontePagadora;
		this.nomeFontePagadora = nomeFontePagadora;
		this.valorRemuneracaoOutraFontePagadora = valorRemuneracaoOutraFontePagadora;
		this.valorContribuicaoOutraFontePagadora = valorContribuicaoOutraFontePagadora;
	}

	/**
	 * Shorter constructor for rows without another paying source. It takes the same first eight
	 * values and sets the four other-source fields to null. Example: building with base 1000.0,
	 * 13th base 0.0, flag false and contribution 110.0 returns those values. getCnpjFontePagadora
	 * and getValorRemuneracaoOutraFontePagadora, however, return null.
	 */
	public DetalhamentoDeMultiploVinculoVO(String codigoOrgao, String subdivisao, String cpfServidor, String codigoCargoServidor, Double valorBaseCalculoPrevidenciario,
		Double valorBaseCalculoPrevidenciario13Salario, Boolean multiploVinculoPrevidenciario, Double valorContribuicao) {
		this.codigoOrgao = codigoOrgao;
		this.subdivisao = subdivisao;
		this.cpfServidor = cpfServidor;
		this.codigoCargoServidor = codigoCargoServidor;
		this.valorBaseCalculoPrevidenciario = valorBaseCalculoPrevidenciario;
		this.valorBaseCalculoPrevidenciario13Salario = valorBaseCalculoPrevidenciario13Salario;
		this.multiploVinculoPrevidenciario = multiploVinculoPrevidenciario;
		this.valorContribuicao = valorContribuicao;
		this.cnpjFontePagadora = null;
		this.nomeFontePagadora = null;
		this.valorRemuneracaoOutraFontePagadora = null;
		this.valorContribuicaoOutraFontePagadora = null;
	}

	public String getCodigoOrgao() {
		return codigoOrgao;
	}

	public String getSubdivisao() {
		return subdivisao;
	}

	public String getCpfServidor() {
		return cpfServidor;
	}

	public String getCodigoCargoServidor() {
		return codigoCargoServidor;
	}

	public Double getValorBaseCalculoPrevidenciario() {
		return valorBaseCalculoPrevidenciario;
	}

	public Double getValorBaseCalculoPrevidenciario13Salario() {
		return valorBaseCalculoPrevidenciario13Salario;
	}

	public Boolean getMultiploVinculoPrevidenciario() {
		return multiploVinculoPrevidenciario;
	}

	public Double getValorContribuicao() {
		return valorContribuicao;
	}

	/**
	 * This getter and the three after it return null for any instance built by the shorter
	 * constructor, so callers must check before formatting or unboxing.
	 */
	public String getCnpjFontePagadora() {
		return cnpjFontePagadora;
	}

	public String getNomeFontePagadora() {
		return nomeFontePagadora;
	}

	public Double getValorRemuneracaoOutraFontePagadora() {
		return valorRemuneracaoOutraFontePagadora;
	}

	public Double getValorContribuicaoOutraFontePagadora() {
		return valorContribuicaoOutraFontePagadora;
	}
}
