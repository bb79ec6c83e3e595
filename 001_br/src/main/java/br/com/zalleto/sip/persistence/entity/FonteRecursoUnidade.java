/*
 * Enumerates the funding sources a unit can be tied to. Each constant carries only a display label
 * in Portuguese, returned unchanged by getLabel.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FonteRecursoUnidade {

	OUTROS_RECURSOS("Outros recursos"),

	FUNDEB60("FUNDEB - Magistério (60%)"),

	FUNDEB40("FUNDEB - Outras Despesas (40%)"),

	RECURSOS_MDE("Recursos MDE"),

	RECURSO_PROPRIO("Recurso Próprio"),

	ROYALTES("Royaltes"),

	EDUCACAO_INFANTIL("Educação Infantil"),

	ENSINO_FUNDAMENTAL("Ensino Fundamental"),

	FNDE("FNDE"),

	FNS("FNS"),

	FUNDEB70("FUNDEB - Outras Despesas (70%)"),

	FUNDEB30("FUNDEB - Outras Despesas (30%)"),

	ROYALTIES_ESTADO("Royalties - Estado"),

	ROYALTIES_PARTICIPACAO_ESPECIAL("Royalties - Participação Especial");

	private final String label;

	private FonteRecursoUnidade(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
