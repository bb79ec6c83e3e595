/*
 * Embeddable composite key made of an entity code and an event code. Both parts must be set before
 * the key is compared or hashed.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipMgEventoPK implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The field is named entidade but maps to column EMPRESA, and it holds 1 to 3 characters.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 4)
	@Column(name = "EVENTO")
	private String evento;

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getEvento() {
		return evento;
	}

	public void setEvento(String evento) {
		this.evento = evento;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other)
			return true;
		if (!(other instanceof SipMgEventoPK))
			return false;
		SipMgEventoPK castOther = (SipMgEventoPK) other;
		// Expects both fields of this instance to be non-null, because a null entidade or evento
		// throws NullPointerException here. If the other key has a null field, the result is
		// simply false.
		return this.entidade.equals(castOther.entidade) && this.evento.equals(castOther.evento);
	}

	@Override
	public int hashCode() {
		// The hash is computed as (17 * 31 + entidade.hashCode()) * 31 + evento.hashCode(). Equal
		// keys therefore get equal hashes, and the same null precondition as equals applies.
		final int prime = 31;
		int hash = 17;
		hash = hash * prime + this.entidade.hashCode();
		hash = hash * prime + this.evento.hashCode();

		return hash;
	}

	@Override
	public String toString() {
		return "SipMgEventoPK{" +
				"entidade='" + entidade + '\'' +
				", evento='" + evento + '\'' +
				'}';
	}
}
