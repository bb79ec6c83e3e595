/*
 * Composite key of a calculation-error row, made of a referencia number and an erro code that are
 * compared field by field.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class ErroscalculoPK implements Serializable {

	private static final long serialVersionUID = 8171651600374531902L;

	@Basic(optional = false)
	@NotNull
	@Column(name = "REFERENCIA")
	private int referencia;

	@Basic(optional = false)
	@NotNull
	@Column(name = "ERRO")
	private int erro;

	/**
	 * JPA needs this no-argument constructor to instantiate the embeddable.
	 */
	public ErroscalculoPK() {
	}

	public ErroscalculoPK(int referencia, int erro) {
		this.referencia = referencia;
		this.erro = erro;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	public int getErro() {
		return erro;
	}

	public void setErro(int erro) {
		this.erro = erro;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		// Sums the two fields: referencia 5 with erro 3 hashes to 8, and so do 3 with 5. equals
		// still tells those two keys apart because it compares each field separately.
		hash += referencia;
		hash += erro;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ErroscalculoPK)) {
			return false;
		}
		ErroscalculoPK other = (ErroscalculoPK) object;
		if (this.referencia != other.referencia) {
			return false;
		}
		if (this.erro != other.erro) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ErroscalculoPK{" + "referencia=" + referencia + ", erro=" + erro + '}';
	}

}
