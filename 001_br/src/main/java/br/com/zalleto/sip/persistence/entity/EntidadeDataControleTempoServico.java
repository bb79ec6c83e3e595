/*
 * Three choices, each with a label and a Character code, converted from a stored Character by
 * toEntity().
 */
package br.com.zalleto.sip.persistence.entity;

public enum EntidadeDataControleTempoServico {
	ULTIMO_DIA("Ultimo dia", '1'),
	DATA_PAGTO("Data Pagto", '2'),
	PRIMEIRO_DIA("Primeiro dia", '3');
	
	private final String label;
	private final Character id;
	
	private EntidadeDataControleTempoServico(String label, Character id) {
		this.label = label;
		this.id = id;
	}
	
	public String getLabel() {
		return label;
	}
	
	public Character getId() {
		return id;
	}
	
	/**
	 * Character.equals compares the char value and is called on the constant, so null is safe. '2'
	 * and '3' map to their constants, while '1', null and any other character return ULTIMO_DIA.
	 */
	public static final EntidadeDataControleTempoServico toEntity(final Character value) {
		if(DATA_PAGTO.getId().equals(value)) {
			return DATA_PAGTO;
		}
		if(PRIMEIRO_DIA.getId().equals(value)) {
			return PRIMEIRO_DIA;
		}
		return ULTIMO_DIA;
	}
}
