/*
 * Composite key made of two required int columns, REFERENCIA and AVISO, for embedding as an entity
 * identifier. Equality compares both values, and the hash is their sum.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;

@Embeddable
public class AvisoscalculoPK implements Serializable {

	private static final long serialVersionUID = -3896588378743153469L;

	@Basic(optional = false)
	@NotNull
	@Column(name = "REFERENCIA")
	private int referencia;
	@Basic(optional = false)
	@NotNull
	@Column(name = "AVISO")
	private int aviso;

	/**
	 * Both fields default to 0 until set.
	 */
	public AvisoscalculoPK() {
	}

	public AvisoscalculoPK(int referencia, int aviso) {
		this.referencia = referencia;
		this.aviso = aviso;
	}

	public int getReferencia() {
		return referencia;
	}

	public void setReferencia(int referencia) {
		this.referencia = referencia;
	}

	public int getAviso() {
		return aviso;
	}

	public void setAviso(int aviso) {
		this.aviso = aviso;
	}

	/**
	 * The hash is the plain sum, so (3, 5), (5, 3) and (4, 4) all hash to 8, while equals still
	 * tells them apart.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += referencia;
		hash += aviso;
		return hash;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof AvisoscalculoPK)) {
			return false;
		}
		AvisoscalculoPK other = (AvisoscalculoPK) object;
		if (this.referencia != other.referencia) {
			return false;
		}
		if (this.aviso != other.aviso) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "AvisoscalculoPK{" + "referencia=" + referencia + ", aviso=" + aviso + '}';
	}
	
}
