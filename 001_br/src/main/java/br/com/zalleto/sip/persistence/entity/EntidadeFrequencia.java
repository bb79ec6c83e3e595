/*
 * Embeds a pair of nullable Short day values stored in the DIAFREQINI and DIAFREQFIM columns, with
 * value-based equality.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

@Embeddable
public class EntidadeFrequencia{

	private static final long serialVersionUID = 1L;
	
	@Column(name = "DIAFREQINI")
	private Short diaInicialFrequencia;
	
	@Column(name = "DIAFREQFIM")
	private Short diaFinalFrequencia;

	public EntidadeFrequencia() {
		//Empty Constructor
	}

	/**
	 * No check is made that either day is non-null or that the first precedes the second.
	 */
	public EntidadeFrequencia(Short diaInicialFrequencia, Short diaFinalFrequencia) {
		this.diaInicialFrequencia = diaInicialFrequencia;
		this.diaFinalFrequencia = diaFinalFrequencia;
	}

	public Short getDiaInicialFrequencia() {
		return diaInicialFrequencia;
	}

	public void setDiaInicialFrequencia(Short diaInicialFrequencia) {
		this.diaInicialFrequencia = diaInicialFrequencia;
	}

	public Short getDiaFinalFrequencia() {
		return diaFinalFrequencia;
	}

	public void setDiaFinalFrequencia(Short diaFinalFrequencia) {
		this.diaFinalFrequencia = diaFinalFrequencia;
	}

	/**
	 * Both fields are compared with Objects.equals, so two nulls match.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		EntidadeFrequencia that = (EntidadeFrequencia) o;
		return Objects.equals(diaInicialFrequencia, that.diaInicialFrequencia) && Objects.equals(diaFinalFrequencia, that.diaFinalFrequencia);
	}

	/**
	 * Objects.hash gives 31*(31+h(first))+h(second), with null as 0. Days 1 and 30 give 31*32+30 =
	 * 1022, and both null gives 961.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(diaInicialFrequencia, diaFinalFrequencia);
	}

	@Override
	public String toString() {
		return "EntidadeFrequencia{" +
				"diaInicialFrequencia=" + diaInicialFrequencia +
				", diaFinalFrequencia=" + diaFinalFrequencia +
				'}';
	}
}
