/*
 * Lists the answer kinds a form question can have, each with a display label returned by getLabel.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PericiaFormularioTipoOpcao {

	NENHUM("Texto"), UNICA_ESCOLHA("Unica Escolha"), MULTIPLA_ESCOLHA("Multipla Escolha");

	private final String label;

	private PericiaFormularioTipoOpcao(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
