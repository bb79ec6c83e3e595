/*
 * Composite key of EXCLUIU_MOVIMENTO made of entity code, worker registration and reference
 * number. Equality compares all three fields, with two nulls in the same field counting as equal.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class ExcluiuMovimentoPK implements Serializable {

	private static final long serialVersionUID = 2222236203737942391L;

	/**
	 * At most three characters, required; the same column also feeds the owning entity's worker
	 * join.
	 */
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 3)
	@Column(name = "EMPRESA")
	private String entidade;

	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 6)
	@Column(name = "REGISTRO")
	private String registro;

	/**
	 * A primitive, so an unset key holds 0 rather than null.
	 */
	@Basic(optional = false)
	@NotNull
	@Column(name = "REFERENCIA")
	private int referencia;

	public ExcluiuMovimentoPK() {
	}

	public ExcluiuMovimentoPK(String entidade, String registro, int referencia) {
		this.entidade = entidade;
		this.registro = registro;
		this.referencia = referencia;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public String getRegistro() {
		return registro;
	}

	public void setRegistro(String registro) {
		this.registro = registro;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	@Override
	public int hashCode() {
		// The three parts are simply added, so keys whose parts sum to the same total share a
		// bucket; referencia 5 adds exactly 5 to the string hashes.
		int hash = 0;
		hash += (entidade != null ? entidade.hashCode() : 0);
		hash += (registro != null ? registro.hashCode() : 0);
		hash += referencia;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ExcluiuMovimentoPK)) {
			return false;
		}
		ExcluiuMovimentoPK other = (ExcluiuMovimentoPK) object;
		if ((this.entidade == null && other.entidade != null) || (this.entidade != null && !this.entidade.equals(other.entidade))) {
			return false;
		}
		if ((this.registro == null && other.registro != null) || (this.registro != null && !this.registro.equals(other.registro))) {
			return false;
		}
		if (this.referencia != other.referencia) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ExcluiuMovimentoPK{" +
				"entidade='" + entidade + '\'' +
				", registro='" + registro + '\'' +
				", referencia=" + referencia +
				'}';
	}
}
