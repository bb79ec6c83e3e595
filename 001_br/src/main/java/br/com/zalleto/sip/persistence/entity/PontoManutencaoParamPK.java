/*
 * Value class holding the entity code and event code that together identify a
 * PontoManutencaoParam, used as its @IdClass; its field names and types mirror the entity's @Id
 * fields.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

public class PontoManutencaoParamPK implements Serializable {

	private static final long serialVersionUID = 1995020876579612818L;

	private String entidadeCodigo;

	private String eventoCodigo;

	public String getEntidadeCodigo() {
		return entidadeCodigo;
	}

	public void setEntidadeCodigo(String entidadeCodigo) {
		this.entidadeCodigo = entidadeCodigo;
	}

	public String getEventoCodigo() {
		return eventoCodigo;
	}

	public void setEventoCodigo(String eventoCodigo) {
		this.eventoCodigo = eventoCodigo;
	}

	/**
	 * The no-argument constructor lets the persistence provider instantiate the key.
	 */
	public PontoManutencaoParamPK() {
	}

	public PontoManutencaoParamPK(String entidadeCodigo, String eventoCodigo) {
		this.entidadeCodigo = entidadeCodigo;
		this.eventoCodigo = eventoCodigo;
	}

	/**
	 * Same formula as the entity's hashCode; with both fields null the result is 31 * (31 * 1 + 0)
	 * + 0 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entidadeCodigo == null) ? 0 : entidadeCodigo.hashCode());
		result = prime * result + ((eventoCodigo == null) ? 0 : eventoCodigo.hashCode());
		return result;
	}

	/**
	 * Field-by-field comparison where null equals null, giving the value semantics the persistence
	 * context relies on when it looks entities up by key.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		PontoManutencaoParamPK other = (PontoManutencaoParamPK) obj;
		if (entidadeCodigo == null) {
			if (other.entidadeCodigo != null) {
				return false;
			}
		} else if (!entidadeCodigo.equals(other.entidadeCodigo)) {
			return false;
		}
		if (eventoCodigo == null) {
			if (other.eventoCodigo != null) {
				return false;
			}
		} else if (!eventoCodigo.equals(other.eventoCodigo)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "PontoManutencaoParamPK [entidadeCodigo=" + entidadeCodigo + ", eventoCodigo=" + eventoCodigo + "]";
	}

}
