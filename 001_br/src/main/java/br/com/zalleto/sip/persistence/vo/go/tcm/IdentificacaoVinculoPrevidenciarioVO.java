/*
 * Immutable value object for one pension-link identification row: organ, subdivision, CPF and
 * position code, plus the month and 13th-salary pension bases, all set once in the constructor.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

public class IdentificacaoVinculoPrevidenciarioVO {

	private final String codigoOrgao;
	private final String subdivisao;
	private final String cpf;
	private final String cargo;
	private final Double basePrevidenciaMes;
	private final Double basePrevidencia13;

	/**
	 * Nothing is validated or converted, so null bases pass straight through to
	 * getBasePrevidenciaMes and getBasePrevidencia13.
	 */
	public IdentificacaoVinculoPrevidenciarioVO(String codigoOrgao, String subdivisao, String cpf, String cargo,
		Double basePrevidenciaMes, Double basePrevidencia13) {
		this.codigoOrgao = codigoOrgao;
		this.subdivisao = subdivisao;
		this.cpf = cpf;
		this.cargo = cargo;
		this.basePrevidenciaMes = basePrevidenciaMes;
		this.basePrevidencia13 = basePrevidencia13;
	}

	public String getCodigoOrgao() {
		return codigoOrgao;
	}

	public String getSubdivisao() {
		return subdivisao;
	}

	public String getCpf() {
		return cpf;
	}

	public String getCargo() {
		return cargo;
	}

	public Double getBasePrevidenciaMes() {
		return basePrevidenciaMes;
	}

	public Double getBasePrevidencia13() {
		return basePrevidencia13;
	}
}
