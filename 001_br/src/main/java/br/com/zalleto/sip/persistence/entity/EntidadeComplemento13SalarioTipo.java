package br.com.zalleto.sip.persistence.entity;

/**
 * Lists the 13th-salary complement calculation modes, each with a display text and a one-character
 * code string that is stored in the column. get() turns a stored code back into a constant.
 */
public enum EntidadeComplemento13SalarioTipo {
	NAO_CALCULAR("Não Calcular", "0"),
	CALCULAR_NA_FOLHA_MENSAL_DO_MESMO_MES("Calcular na Folha Mensal do mesmo Mês", "1"),
	CALCULAR_NA_FOLHA_MENSAL_DO_ANO_POSTERIOR("Calcular na Folha Mensal do Ano Posterior", "2"),
	CALCULAR_NA_FOLHA_MENSAL_DOS_MESES_POSTERIORES("Calcular na Folha Mensal dos meses Posteriores", "3"),
	CALCULAR_NO_DESLIGAMENTO_APENAS("Calcular no Desligamento Apenas", "4");

	private final String descricao;
	private final String codigo;

	/**
	 * The parameters label and id fill descricao and codigo respectively.
	 */
	private EntidadeComplemento13SalarioTipo(String label, String id) {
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
	 * Checks codes "1" through "4" in turn, calling equals on the constant's code so that a null
	 * value is safe. Anything else, including "0", null or " 2" (there is no trimming), falls
	 * through to NAO_CALCULAR; for example, get("2") returns
	 * CALCULAR_NA_FOLHA_MENSAL_DO_ANO_POSTERIOR.
	 */
	public static final EntidadeComplemento13SalarioTipo get(final String value) {
		if (CALCULAR_NA_FOLHA_MENSAL_DO_MESMO_MES.getCodigo().equals(value)) {
			return CALCULAR_NA_FOLHA_MENSAL_DO_MESMO_MES;
		}
		if (CALCULAR_NA_FOLHA_MENSAL_DO_ANO_POSTERIOR.getCodigo().equals(value)) {
			return CALCULAR_NA_FOLHA_MENSAL_DO_ANO_POSTERIOR;
		}
		if (CALCULAR_NA_FOLHA_MENSAL_DOS_MESES_POSTERIORES.getCodigo().equals(value)) {
			return CALCULAR_NA_FOLHA_MENSAL_DOS_MESES_POSTERIORES;
		}
		if (CALCULAR_NO_DESLIGAMENTO_APENAS.getCodigo().equals(value)) {
			return CALCULAR_NO_DESLIGAMENTO_APENAS;
		}
		return NAO_CALCULAR;
	}

	public boolean isFolhaMensalAnoPosterior() {
		// Enum constants are singletons, so equals here is an identity check against that one
		// mode.
		return this.equals(CALCULAR_NA_FOLHA_MENSAL_DO_ANO_POSTERIOR);
	}
}
