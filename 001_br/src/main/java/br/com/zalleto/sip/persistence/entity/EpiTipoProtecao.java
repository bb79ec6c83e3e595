/*
 * Protection categories for an Epi, each with a display label; Epi stores the ordinal, so add new
 * constants only at the end.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EpiTipoProtecao {
	
	CABECA("Cabeça"), AURICULAR("Auricular"), RESPIRATORIA("Respiratória"), OCULAR_FACIAL("Ocular e Facial"), MAOS_BRACOS("Mãos e Braços"), 
	PES_PERNAS("Pés e Pernas"), CONTRA_QUEDAS("Contra Quedas"), TRONCO("Tronco");

	private final String label;

	private EpiTipoProtecao(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

}
