/*
 * Enumerates absence kinds, each with a string id and a display label; getBy turns a stored id
 * back into its constant.
 */
package br.com.zalleto.sipweb.vo;

public enum TipoAusencia {

	FERIAS("1", "Férias"),
	AFASTAMENTO("2", "Afastamento"),
	FALTA("3", "Falta"),
	LICENCA_PREMIO("4", "Licença Prêmio");

	private final String id;
	private final String descricao;

	private TipoAusencia(String id, String descricao) {
		this.id = id;
		this.descricao = descricao;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getId() {
		return id;
	}

	/**
	 * Null or blank ids give null, as does any id without an exact match; an id with surrounding
	 * spaces such as " 1" is not trimmed and finds nothing.
	 */
	public static TipoAusencia getBy(String id) {
		if (id == null || id.trim().equals("")) {
			return null;
		}
		for (TipoAusencia tipo : TipoAusencia.values()) {
			if (tipo.getId().equals(id)) {
				return tipo;
			}
		}
		return null;
	}

	public boolean isFalta() {
		return this == FALTA;
	}

	public boolean isAfastamento() {
		return this == AFASTAMENTO;
	}



}
