/*
 * Enumerates how an accountant post is filled, each with a two-digit code and a description.
 * isTerceiracaoPJ returns true only for outsourcing to a legal entity, code "04".
 */
package br.com.zalleto.sip.persistence.entity;

public enum FormaProvimentoTcmgo {

	EFETIVO("01", "Provimento Efetivo em Cargo de Contador"),
	COMISSAO("02", "Provimento em Cargo em Comissão"),
	TERCEIRIZACAO_PF("03", "Terceirização Pessoa Física"),
	TERCEIRIZACAO_PJ("04", "Terceirização Pessoa Jurídica");

	private final String codigo;
	private final String descricao;

	private FormaProvimentoTcmgo(String codigo, String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public boolean isTerceiracaoPJ() {
		return this == TERCEIRIZACAO_PJ;
	}
	

}
