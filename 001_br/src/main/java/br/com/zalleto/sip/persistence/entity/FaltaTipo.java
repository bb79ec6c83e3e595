/*
 * Three absence types with integer codes 1 to 3 and labels; get converts a code back into a
 * constant.
 */
package br.com.zalleto.sip.persistence.entity;

public enum FaltaTipo {
	INJUSTIFICADA(1, "Falta Injustificada"), JUSTIFICADA(2, "Falta Justificada"), ABONADA(3, "Falta Abonada");

	private final int codigo;
	private final String descricao;

	private FaltaTipo(int codigo, String descricao) {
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
	 * The null check runs first because comparing a null Integer with an int would unbox it and
	 * throw; null, 1 or any other unknown code all yield INJUSTIFICADA.
	 */
	public static FaltaTipo get(Integer codigo) {
		if (codigo != null) {
			if (codigo == 2) {
				return JUSTIFICADA;
			} else if (codigo == 3) {
				return ABONADA;
			}
		}
		return INJUSTIFICADA;
	}
}
