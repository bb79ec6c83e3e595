/*
 * A small serializable view of a worker used for autocomplete lists. It is built either from
 * explicit values or by copying from a Trabalhador entity. Identity is the pair entidade plus
 * registro, so matricula, contrato and nome never affect equality.
 */
package br.com.zalleto.sip.persistence.vo;

import br.com.zalleto.sip.persistence.entity.Trabalhador;

import java.io.Serializable;

public class TrabalhadorAutocompleteVo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private final String entidade;
	private final String registro;
	private final Integer matricula;
	private final Short contrato;
	private final String nome;
	
	public TrabalhadorAutocompleteVo(String entidade, String registro, Integer matricula, Short contrato, String nome) {
		this.entidade = entidade;
		this.registro = registro;
		this.matricula = matricula;
		this.contrato = contrato;
		this.nome = nome;
	}
	
	/**
	 * Copies the key parts from the entity's TrabalhadorPK. The Trabalhador and its key must be
	 * non-null.
	 */
	public TrabalhadorAutocompleteVo(Trabalhador trabalhador) {
		this.entidade = trabalhador.getTrabalhadorPK().getEntidade();
		this.registro = trabalhador.getTrabalhadorPK().getRegistro();
		this.matricula = trabalhador.getMatricula();
		this.contrato = trabalhador.getContrato();
		this.nome = trabalhador.getNome();
	}
	
	/**
	 * Joins the two numbers with a dash. For example, matricula 123 and contrato 1 give "123-1",
	 * and a null part is printed as "null".
	 */
	public String getMatriculaContrato() {
		return matricula + "-" + contrato;
	}
	
	public String getEntidade() {
		return entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public Integer getMatricula() {
		return matricula;
	}

	public Short getContrato() {
		return contrato;
	}

	public String getNome() {
		return nome;
	}

	/**
	 * The hash comes from entidade and registro only, matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
		result = prime * result + ((registro == null) ? 0 : registro.hashCode());
		return result;
	}

	/**
	 * Two views are equal when they share entidade and registro, with nulls matching nulls. A
	 * different nome or contrato does not make them differ.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TrabalhadorAutocompleteVo other = (TrabalhadorAutocompleteVo) obj;
		if (entidade == null) {
			if (other.entidade != null)
				return false;
		} else if (!entidade.equals(other.entidade))
			return false;
		if (registro == null) {
			if (other.registro != null)
				return false;
		} else if (!registro.equals(other.registro))
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "TrabalhadorAutocompleteVo [entidade=" + entidade + ", registro=" + registro + "]";
	}	
	
}
