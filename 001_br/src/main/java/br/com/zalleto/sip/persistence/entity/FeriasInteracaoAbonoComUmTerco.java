/*
 * Four ways to combine the one-third vacation bonus with the cash allowance, keyed by a text code
 * from "1" to "4".
 */
package br.com.zalleto.sip.persistence.entity;

public enum FeriasInteracaoAbonoComUmTerco {

	NENHUM("1", "Nenhum"),
	ACUMULAR_UM_TERCO("2", "Acumular 1/3 de férias gozadas na base do Abono Pecuniário"),
	ACUMULAR_PECUNIARIO("3", "Acumular Abono Pecuniário na base do 1/3 de férias gozadas"),
	SOMAR_UM_TERCO_PECUNIARIO("4", "Somar valor do 1/3 do Abono Pecuniário com o valor de 1/3 de férias gozadas");

	private final String codigo;
	private final String descricao;

	private FeriasInteracaoAbonoComUmTerco(final String codigo, final String descricao) {
		this.codigo = codigo;
		this.descricao = descricao;
	}

	public String getCodigo() {
		return codigo;
	}

	public String getDescricao() {
		return descricao;
	}

	/**
	 * Scans values() in order and calls equals on each stored code, so a null argument never
	 * matches; unknown or null codes return NENHUM. For example "3" gives ACUMULAR_PECUNIARIO.
	 */
	public static final FeriasInteracaoAbonoComUmTerco get(final String codigo) {
		for (final FeriasInteracaoAbonoComUmTerco f : FeriasInteracaoAbonoComUmTerco.values()) {
			if (f.getCodigo().equals(codigo)) {
				return f;
			}
		}
		return NENHUM;
	}
}
