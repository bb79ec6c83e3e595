/*
 * Holds the composite key of SipmsGruposcargo: the entity code as text plus the numeric group id.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Embeddable
public class SipmsGruposcargoPK implements Serializable {

	private static final long serialVersionUID = -651626807725207613L;

	@Basic(optional = false)
    @NotNull
    @Size(min = 1, max = 3)
    @Column(name = "EMPRESA")
	private String entidade;

	/**
	 * A primitive, so a key made with the no-arg constructor has id 0.
	 */
	@Basic(optional = false)
    @NotNull
    @Column(name = "ID_GRUPOCARGO")
	private int idGrupocargo;

	public SipmsGruposcargoPK() {
	}

	public SipmsGruposcargoPK(String entidade, int idGrupocargo) {
		this.entidade = entidade;
		this.idGrupocargo = idGrupocargo;
	}

	public String getEntidade() {
		return entidade;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public int getIdGrupocargo() {
		return idGrupocargo;
	}

	public void setIdGrupocargo(int idGrupocargo) {
		this.idGrupocargo = idGrupocargo;
	}

	/**
	 * Adds the group id to the entidade hash. For entidade "A" and id 5 the result is 65 + 5 = 70,
	 * and a large sum wraps around the int range.
	 */
	@Override
	public int hashCode() {
		int hash = 0;
		hash += (entidade != null ? entidade.hashCode() : 0);
		hash += idGrupocargo;
		return hash;
	}

	/**
	 * Compares entidade null-safely by value and the id with ==, so both parts must agree.
	 */
	@Override
	public boolean equals(Object object) {
		// TODO: Warning - this method won't work in the case the id fields are
		// not set
		if (!(object instanceof SipmsGruposcargoPK)) {
			return false;
		}
		SipmsGruposcargoPK other = (SipmsGruposcargoPK) object;
		if ((this.entidade == null && other.entidade != null)
				|| (this.entidade != null && !this.entidade
						.equals(other.entidade))) {
			return false;
		}
		if (this.idGrupocargo != other.idGrupocargo) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "SipmsGruposcargoPK{" +
				"entidade='" + entidade + '\'' +
				", idGrupocargo=" + idGrupocargo +
				'}';
	}
}
