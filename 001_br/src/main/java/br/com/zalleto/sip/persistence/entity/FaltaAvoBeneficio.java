/*
 * Defines four absence categories, each with a numeric code stored as a Short and a display label;
 * toEntity converts a stored code back into its constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FaltaAvoBeneficio {

	FALTA_INJUSTIFICADA(6, "Faltas Injustificadas"),
	FALTA_JUSTIFICADA(5, "Faltas Justificadas"),
	FALTA_ABONADA(7, "Faltas Abonadas"),
	FALTA_DEMONSTRACAO(23, "Faltas Abonadas com Demonstração");

	private final Short id;
	private final String descricao;

	private FaltaAvoBeneficio(final Integer id, final String descricao) {
		this.id = id.shortValue();
		this.descricao = descricao;
	}

	public Short getId() {
		return id;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Checks each constant's id with equals, so a null or unknown value falls through to
	 * FALTA_DEMONSTRACAO; for example 5 gives FALTA_JUSTIFICADA and 99 gives FALTA_DEMONSTRACAO.
	 */
	public static final FaltaAvoBeneficio toEntity(final Short value) {
		if (FALTA_JUSTIFICADA.getId().equals(value)) {
			return FALTA_JUSTIFICADA;
		}
		if (FALTA_INJUSTIFICADA.getId().equals(value)) {
			return FALTA_INJUSTIFICADA;
		}
		if (FALTA_ABONADA.getId().equals(value)) {
			return FALTA_ABONADA;
		}
		if (FALTA_DEMONSTRACAO.getId().equals(value)) {
			return FALTA_DEMONSTRACAO;
		}
		return FALTA_DEMONSTRACAO;
	}
}
