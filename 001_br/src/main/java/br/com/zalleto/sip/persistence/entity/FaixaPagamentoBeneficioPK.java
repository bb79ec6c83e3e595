/*
 * Composite key made of entity code, the code stored in REDUZIDO and an item number. Hashing and
 * equality cover all three fields, and equals requires the exact same class, so an instance of a
 * subclass never equals an instance of this class.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class FaixaPagamentoBeneficioPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;

	/**
	 * Exposed as codigoAfastamento but stored in the REDUZIDO column.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "REDUZIDO")
	private Integer codigoAfastamento;

	@Basic(optional = false)
	@NotNull
	@Column(name = "ITEM")
	private Short item;

	public FaixaPagamentoBeneficioPK() {
	}

	public FaixaPagamentoBeneficioPK(String entidade, Integer codigoAfastamento, Short item) {
		this.entidade = entidade;
		this.codigoAfastamento = codigoAfastamento;
		this.item = item;
	}

	@Override
	public int hashCode() {
		// Each field is folded in with the multiplier 31 in the order codigoAfastamento, entidade,
		// item, with null counting as 0; for all-null fields the result is 31 * (31 * (31 * 1)) =
		// 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoAfastamento == null) ? 0 : codigoAfastamento.hashCode());
		result = prime * result + ((entidade == null) ? 0 : entidade.hashCode());
		result = prime * result + ((item == null) ? 0 : item.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// getClass rather than instanceof, so a proxy or subclass instance never compares equal to
		// a plain one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		FaixaPagamentoBeneficioPK other = (FaixaPagamentoBeneficioPK) obj;
		if (codigoAfastamento == null) {
			if (other.codigoAfastamento != null) {
				return false;
			}
		} else if (!codigoAfastamento.equals(other.codigoAfastamento)) {
			return false;
		}
		if (entidade == null) {
			if (other.entidade != null) {
				return false;
			}
		} else if (!entidade.equals(other.entidade)) {
			return false;
		}
		if (item == null) {
			if (other.item != null) {
				return false;
			}
		} else if (!item.equals(other.item)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "FaixaPagamentoBeneficioPK [entidade=" + entidade + ", codigoAfastamento=" + codigoAfastamento + ", item=" + item + "]";
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public Integer getCodigoAfastamento() {
		return codigoAfastamento;
	}

	public void setCodigoAfastamento(Integer codigoAfastamento) {
		this.codigoAfastamento = codigoAfastamento;
	}

	public Short getItem() {
		return item;
	}

	public void setItem(Short item) {
		this.item = item;
	}
}
