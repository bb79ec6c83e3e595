/*
 * Enumerates the time-clock control answers a company declares: no employees, fewer than ten
 * active workers, manual, mechanical, the electronic or alternative systems under the cited
 * portarias, or NENHUM. Each answer is paired with the full sentence shown to users.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EntidadeTipoControlePonto {

	SEM_VINCULO("Somente para Entidades sem Vínculos (Rais Negativa)."),
	MENOS_10_CELETISTAS_ATIVOS("Estabelecimento não adotou sistema de controle de ponto porque em nenhum mês do ano-base possuía mais de 10 trabalhadores celetistas ativos."),
	SISTEMA_MANUAL("Estabelecimento adotou sistema manual."),
	SISTEMA_MECANICO("Estabelecimento adotou sistema mecÂnico."),
	PORTARIA_1510("Estabelecimento adotou Sistema de Registro Eletrônico de Ponto - SREP (Portaria 1.510/2009)."),
	PORTARIA_373_NAO_ELETRONICO("Estabelecimento adotou sistema não eletrônico alternativo previsto no art.1º da Portaria 373/2011."),
	PORTARIA_373("Estabelecimento adotou sistema eletrônico alternativo previsto na Portaria 373/2011."),
	NENHUM("Nenhum");

	private final String label;

	private EntidadeTipoControlePonto(String label) {
		this.label = label;
	}
	
	/**
	 * Returns that full sentence unchanged; the enum offers no lookup by code.
	 */
	public String getLabel() {
		return label;
	}

}
