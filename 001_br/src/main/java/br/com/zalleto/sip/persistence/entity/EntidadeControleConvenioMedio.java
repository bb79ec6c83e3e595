package br.com.zalleto.sip.persistence.entity;

/**
 * Three month choices, each carrying an int code and a label, converted from a nullable Integer
 * code by get().
 */
public enum EntidadeControleConvenioMedio {
	MES_ANTERIOR(1, "Mês Anterior"),
	MES_ATUAL(2, "Mês Atual"),
	MES_POSTERIOR(3, "Mês Posterior");

	private final int codigo;
	private final String descricao;

	private EntidadeControleConvenioMedio(final int codigo, final String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public int getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Null, 1 and any unrecognized code all give MES_ANTERIOR. The int codes are autoboxed, so
	 * Integer.equals compares values: get(3) returns MES_POSTERIOR and get(7) returns
	 * MES_ANTERIOR.
	 */
	public static EntidadeControleConvenioMedio get(final Integer codigo) {
		if (codigo != null) {
			if (codigo.equals(MES_ATUAL.getCodigo())) {
				return MES_ATUAL;
			} else if (codigo.equals(MES_POSTERIOR.getCodigo())) {
				return MES_POSTERIOR;
			}
		}
		return MES_ANTERIOR;
	}

}
