/*
 * Two options, each carrying only a display description; unlike its sibling enums it has no code
 * field or lookup method.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EntidadeDataControleDSR {
	FREQUENCIA("Frequência"),
	MENSAL("Mensal");
	
	private final String descricao;
	
	private EntidadeDataControleDSR(String descricao){
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
}
