/*
 * Names the period-selection choices, each paired with a display label, and finds a choice by that
 * label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PeriodoConformeOptions {

	VENCIDAS_ATE("Vencidas Até"),
	A_VENCER("a Vencer em"),
	REFERENCIA_SELECIONADA("Referência Selecionada"),
	DIA("Dia"),
	PERIODO("Período"),
	EXERCICIO("Exercício Selecionado"),
	DATA_FINAL("Data Final"),
	DATA_INICIAL("Data Inicial"),
	NENHUM("Nenhum"),
	AMBOS("Ambos"),
	CADASTRO_ATUAL("Cadastro Atual");

	private final String nome;

	PeriodoConformeOptions(String nome) {
		this.nome = nome;
	}

	/**
	 * Matches the label exactly and with case sensitivity; an unknown or null label falls back to
	 * VENCIDAS_ATE, so get("Dia") gives DIA but get("dia") gives VENCIDAS_ATE.
	 */
	public static PeriodoConformeOptions get(String nome) {
		for (PeriodoConformeOptions r : PeriodoConformeOptions.values()) {
			if (r.getNome().equals(nome)) {
				return r;
			}
		}
		return VENCIDAS_ATE;
	}

	public String getNome() {
		return nome;
	}

}
