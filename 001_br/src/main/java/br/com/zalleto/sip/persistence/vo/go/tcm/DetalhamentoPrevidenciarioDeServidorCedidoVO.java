/*
 * Carries one ceded employee's pension detail. It holds the identifying organ, subdivision, CPF
 * and position code, the monthly and 13th-salary bases and the contribution. It also holds the
 * origin fund's CNPJ, the RPPS name, the federative entity, and the employee and employer RPPS
 * rates. Every field is final and set only by the single constructor, so an instance never changes
 * after creation.
 */
package br.com.zalleto.sip.persistence.vo.go.tcm;

public class DetalhamentoPrevidenciarioDeServidorCedidoVO {
	
	
	private final String codigoOrgao;
	private final String subdivisao;
	private final String cpfServidor;
	private final String codigoCargoServidor;
	private final Double valorBaseCalculoPrevidenciario;
	private final Double valorBaseCalculoPrevidenciario13Salario;
	private final Double valorContribuicao;
	private final String cnpjFundoPrevenciaOrigem;
	private final String nomeRPPS;
	private final String enteFederativo;
	private final Double aliquotaServidorRPPS;
	private final Double aliquotaPatronalRPPS;
	
	/**
	 * Stores the twelve arguments in order without checks or conversion. The boxed Double amounts
	 * and rates may therefore be null, and nothing here ties the contribution to the bases or
	 * rates.
	 */
	public DetalhamentoPrevidenciarioDeServidorCedidoVO(String codigoOrgao, String subdivisao, String cpfServidor,
														String codigoCargoServidor, Double valorBaseCalculoPrevidenciario,
														Double valorBaseCalculoPrevidenciario13Salario, Double valorContribuicao,
														String cnpjFundoPrevenciaOrigem, String nomeRPPS, String enteFederativo,
														Double aliquotaServidorRPPS, Double aliquotaPatronalRPPS) {
		this.codigoOrgao = codigoOrgao;
		this.subdivisao = subdivisao;
		this.cpfServidor = cpfServidor;
		this.codigoCargoServidor = codigoCargoServidor;
		this.valorBaseCalculoPrevidenciario = valorBaseCalculoPrevidenciario;
		this.valorBaseCalculoPrevidenciario13Salario = valorBaseCalculoPrevidenciario13Salario;
		this.valorContribuicao = valorContribuicao;
		this.cnpjFundoPrevenciaOrigem = cnpjFundoPrevenciaOrigem;
		this.nomeRPPS = nomeRPPS;
		this.enteFederativo = enteFederativo;
		this.aliquotaServidorRPPS = aliquotaServidorRPPS;
		this.aliquotaPatronalRPPS = aliquotaPatronalRPPS;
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

	public Double getValorContribuicao() {
		return valorContribuicao;
	}

	public String getCnpjFundoPrevenciaOrigem() {
		return cnpjFundoPrevenciaOrigem;
	}

	public String getNomeRPPS() {
		return nomeRPPS;
	}

	public String getEnteFederativo() {
		return enteFederativo;
	}

	/**
	 * Both rates are returned exactly as stored; no scaling to percent or fraction is applied
	 * here.
	 */
	public Double getAliquotaServidorRPPS() {
		return aliquotaServidorRPPS;
	}

	public Double getAliquotaPatronalRPPS() {
		return aliquotaPatronalRPPS;
	}
}
