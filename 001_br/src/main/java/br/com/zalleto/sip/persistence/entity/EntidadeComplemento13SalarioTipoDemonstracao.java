package br.com.zalleto.sip.persistence.entity;

/**
 * Two display modes, each with a label and a code string, that EntidadeComplemento13Salario stores
 * by code.
 */
public enum EntidadeComplemento13SalarioTipoDemonstracao {
	PROVENTO_OU_DESCONTO("Provento ou Desconto","1"),
	PROVENTO_E_DESCONTO("Provento e Desconto","2");
	
	private final String descricao;
	private final String codigo;
	
	private EntidadeComplemento13SalarioTipoDemonstracao(String label, String id) {
		this.descricao = label;
		this.codigo = id;
	}
	
	public String getDescricao() {
		return descricao;
	}
	
	public String getCodigo() {
		return codigo;
	}
	
	/**
	 * Only "2" yields PROVENTO_E_DESCONTO; "1", null and any unknown code give
	 * PROVENTO_OU_DESCONTO.
	 */
	public static final EntidadeComplemento13SalarioTipoDemonstracao get(final String value) {
		if(PROVENTO_E_DESCONTO.getCodigo().equals(value)) {
			return PROVENTO_E_DESCONTO;
		}
		return PROVENTO_OU_DESCONTO;
	}
}
