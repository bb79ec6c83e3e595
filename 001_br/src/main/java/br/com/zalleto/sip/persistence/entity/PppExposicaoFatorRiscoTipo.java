/*
 * Lists the exposure risk-factor types, each pairing a one-letter code stored in the TIPO column
 * with a display label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum PppExposicaoFatorRiscoTipo {
	
	FISICO("F", "Físico"),
	QUIMICO("Q", "Químico"),
	BIOLOGICO("B", "Biológico"),
	ERGONOMICO_PSICOSSOCIAL("E", "Ergonômico/Psicossocial"),
	MECANICO("M", "Mecânico/de acidente");
	
	private final String codigo;
	private final String descricao;
	
	private PppExposicaoFatorRiscoTipo(String codigo, String descricao) {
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
	 * Searches values in order. A null or unmatched code, such as X, falls back to FISICO instead
	 * of failing.
	 */
	public static PppExposicaoFatorRiscoTipo get(String codigo) {
		for(PppExposicaoFatorRiscoTipo p : PppExposicaoFatorRiscoTipo.values()) {
			if(p.getCodigo().equals(codigo)) {
				return p;
			}
		}
		
		return FISICO;
	}
}
