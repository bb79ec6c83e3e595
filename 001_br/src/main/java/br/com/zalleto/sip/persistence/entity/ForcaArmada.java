/*
 * Enumerates armed-force branches, each with a numeric code and a description. get maps a code
 * back to its constant and returns NENHUM for 0 or any unknown code, such as 7.
 */
package br.com.zalleto.sip.persistence.entity;

public enum ForcaArmada {

	NENHUM(0, "Nenhum"), EXERCITO(1, "Exército"), MARINHA(2, "Marinha"), AERONAUTICA(3, "Aeronáutica");

	private final int codigo;
	private final String descricao;

	private ForcaArmada(int codigo, String descricao) {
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
	 * codigo is unboxed for each comparison, so a null argument throws NullPointerException
	 * instead of falling through to NENHUM.
	 */
	public static ForcaArmada get(Integer codigo) {
		if (ForcaArmada.EXERCITO.getCodigo() == codigo) {
			return EXERCITO;
		} else if (ForcaArmada.MARINHA.getCodigo() == codigo) {
			return MARINHA;
		} else if (ForcaArmada.AERONAUTICA.getCodigo() == codigo) {
			return AERONAUTICA;
		} else {
			return NENHUM;
		}
	}
}
