/*
 * Embeddable composite key of a DiariaCargoItem, made of EMPRESA, DIARIA_CARGO_ID and CARGO.
 * diariaCargoId is a primitive int, so 0 acts as "not set". equals then compares only entidade and
 * cargo, and hashCode leaves the id out.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class DiariaCargoItemPK implements Serializable {

	private static final long serialVersionUID = 1L;

	@Column(name = "EMPRESA", insertable = false, updatable = false, nullable = false, length = 3)
	private String entidade;

	/**
	 * A primitive int, so a key built without it reads 0, the value equals treats as unset.
	 */
	@Column(name = "DIARIA_CARGO_ID", insertable = false, updatable = false, nullable = false)
	private int diariaCargoId;

	@Column(name = "CARGO", insertable = false, updatable = false, nullable = false, length = 4)
	private String cargo;

	public String getEntidade() {
		return this.entidade;
	}

	public void setEntidade(String empresa) {
		this.entidade = empresa;
	}

	public int getDiariaCargoId() {
		return diariaCargoId;
	}

	public void setDiariaCargoId(int diariaCargoId) {
		this.diariaCargoId = diariaCargoId;
	}

	public String getCargo() {
		return this.cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public DiariaCargoItemPK() {
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DiariaCargoItemPK)) {
			return false;
		}

		DiariaCargoItemPK castOther = (DiariaCargoItemPK) other;

		// An id of 0 on either side skips the id check, so (001, 0, 0010) and (001, 5, 0010) are
		// equal both ways; DiariaCargo.addDiariaCargoItem relies on it to refuse a cargo twice.
		if (this.diariaCargoId == 0 || castOther.diariaCargoId == 0) {
			return this.entidade.equals(castOther.entidade)
					&& this.cargo.equals(castOther.cargo);

		} else {
			return this.entidade.equals(castOther.entidade)
					&& this.diariaCargoId == castOther.diariaCargoId
					&& this.cargo.equals(castOther.cargo);
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int hash = 17;
		// entidade and cargo must be set before hashing, or this throws NullPointerException;
		// equals has the same requirement.
		hash = hash * prime + this.entidade.hashCode();
		hash = hash * prime + this.cargo.hashCode();
		return hash;
	}

	@Override
	public String toString() {
		return "DiariaCargoItemPK{" +
			"entidade='" + entidade +
			'\'' + ", diariaCargoId=" + diariaCargoId +
			", cargo='" + cargo +
			'\'' +
			'}';
	}
}
