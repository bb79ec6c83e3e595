/*
 * Describes a remuneration item of an entity, keyed by entity and event, with a name and an
 * optional ceiling-calculation flag parsed from text.
 */
package br.com.zalleto.sip.persistence.vo.audesp;

public class VerbaDeRemuneracaoAudespVO {

	private final String entidade;
	private final String evento;
	private final String nome;
	private final Integer entraCalculoTeto;

	public VerbaDeRemuneracaoAudespVO(String entidade, String evento, String nome, String entraCalculoTeto) {
		this.entidade = entidade;
		this.evento = evento;
		this.nome = nome;
		// A null text stays null; otherwise Integer.valueOf parses it and throws
		// NumberFormatException for non-numeric input such as "abc".
		if(entraCalculoTeto==null) {
			this.entraCalculoTeto = null;
		}else {
			this.entraCalculoTeto = Integer.valueOf(entraCalculoTeto);
		}
	}

	public String getEntidade() {
		return entidade;
	}

	public String getEvento() {
		return evento;
	}

	public String getNome() {
		return nome;
	}

	public Integer getEntraCalculoTeto() {
		return entraCalculoTeto;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hashes the joined text of entidade and evento, with null printed as "null". For example,
		// entidade "1" with evento "23" and entidade "12" with evento "3" hash alike, though
		// equals tells them apart.
		result = prime * result + String.format("%s%s",entidade,evento).hashCode();
		return result;
	}

	/**
	 * Compares entidade and evento only; nome and entraCalculoTeto are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VerbaDeRemuneracaoAudespVO other = (VerbaDeRemuneracaoAudespVO) obj;
		if (entidade == null) {
			if (other.entidade != null)
				return false;
		} else if (!entidade.equals(other.entidade))
			return false;
		if (evento == null) {
			if (other.evento != null)
				return false;
		} else if (!evento.equals(other.evento))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "VerbaDeRemuneracaoAudespVO [entidade=" + entidade + ", evento=" + evento + ", nome=" + nome
				+ ", entraCalculoTeto=" + entraCalculoTeto + "]";
	}

}
