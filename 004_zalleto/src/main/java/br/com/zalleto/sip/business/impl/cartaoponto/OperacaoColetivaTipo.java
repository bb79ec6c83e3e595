/*
 * Lists the three kinds of collective operation, each with a display label; the service chooses
 * its add, remove or replace routine from these values.
 */
package br.com.zalleto.sip.business.impl.cartaoponto;

public enum OperacaoColetivaTipo {
	
	ADICIONAR("Adicionar"),
	REMOVER("Remover"),
	SUBSTITUIR("Substituir"),

	;
	
	private final String descricao;

	OperacaoColetivaTipo(String descricao) {
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}
	
	public boolean isAdicionar() {
		return this == OperacaoColetivaTipo.ADICIONAR;
	}
	
	public boolean isRemover() {
		return this == OperacaoColetivaTipo.REMOVER;
	}

	public boolean isSubstituir() {
		return this == OperacaoColetivaTipo.SUBSTITUIR;
	}	

}
