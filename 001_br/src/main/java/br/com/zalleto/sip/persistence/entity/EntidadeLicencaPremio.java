/*
 * Holds the premium-leave settings that a containing entity embeds in its own table, as six
 * nullable Boolean flags each converted by the custom Hibernate type BooleanTypeSip. The flags are
 * independent values with no derived logic. Getters and setters pass them through unchanged, so
 * null stays distinct from false. equals and hashCode are hand-written over the same fields and
 * must be changed together so that equal objects always hash alike.
 */
package br.com.zalleto.sip.persistence.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import org.hibernate.annotations.Type;

@Embeddable
public class EntidadeLicencaPremio implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Boolean rather than boolean, so an unset column can load as null. Conversion to and from the
	 * stored column value is left entirely to BooleanTypeSip.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "MEDIA_LICENCA_PREMIO")
	private Boolean calcularMediaDeLicencaPremio;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "LP_FALTA_INJUSTIFICADA")
	private Boolean considerarFaltaInjustificadaParaDuracaoDoGozo;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "LP_FALTA_JUSTIFICADA")
	private Boolean considerarFaltaJustificadaParaDuracaoDoGozo;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "LP_FALTA_ABONADA")
	private Boolean considerarFaltaAbonadaParaDuracaoDoGozo;
	
	@Type(type = "BooleanTypeSip")
	@Column(name = "LP_AFASTAMENTO")
	private Boolean considerarAfastamentoParaDuracaoDoGozo;

	/**
	 * Like the other flags, it has only a plain getter and setter; nothing in this class reads it
	 * to derive another value.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "CONTROLAR_LICEPREMIO_DTPAGTO")
	private Boolean controlarLicencaPremioDataPagamento;

	/**
	 * The no-argument constructor lets the JPA provider instantiate the embeddable; every flag
	 * stays null until it is loaded or set.
	 */
	public EntidadeLicencaPremio() {
		super();
	}

	public Boolean getCalcularMediaDeLicencaPremio() {
		return calcularMediaDeLicencaPremio;
	}

	public void setCalcularMediaDeLicencaPremio(Boolean calcularMediaDeLicencaPremio) {
		this.calcularMediaDeLicencaPremio = calcularMediaDeLicencaPremio;
	}

	public Boolean getConsiderarFaltaInjustificadaParaDuracaoDoGozo() {
		return considerarFaltaInjustificadaParaDuracaoDoGozo;
	}

	/**
	 * Setters store the value as given, including null, with no cross-checks between flags.
	 */
	public void setConsiderarFaltaInjustificadaParaDuracaoDoGozo(
			Boolean considerarFaltaInjustificadaParaDuracaoDoGozo) {
		this.considerarFaltaInjustificadaParaDuracaoDoGozo = considerarFaltaInjustificadaParaDuracaoDoGozo;
	}

	public Boolean getConsiderarFaltaJustificadaParaDuracaoDoGozo() {
		return considerarFaltaJustificadaParaDuracaoDoGozo;
	}

	public void setConsiderarFaltaJustificadaParaDuracaoDoGozo(
			Boolean considerarFaltaJustificadaParaDuracaoDoGozo) {
		this.considerarFaltaJustificadaParaDuracaoDoGozo = considerarFaltaJustificadaParaDuracaoDoGozo;
	}

	public Boolean getConsiderarFaltaAbonadaParaDuracaoDoGozo() {
		return considerarFaltaAbonadaParaDuracaoDoGozo;
	}

	public void setConsiderarFaltaAbonadaParaDuracaoDoGozo(
			Boolean considerarFaltaAbonadaParaDuracaoDoGozo) {
		this.considerarFaltaAbonadaParaDuracaoDoGozo = considerarFaltaAbonadaParaDuracaoDoGozo;
	}

	public Boolean getConsiderarAfastamentoParaDuracaoDoGozo() {
		return considerarAfastamentoParaDuracaoDoGozo;
	}

	public void setConsiderarAfastamentoParaDuracaoDoGozo(
			Boolean considerarAfastamentoParaDuracaoDoGozo) {
		this.considerarAfastamentoParaDuracaoDoGozo = considerarAfastamentoParaDuracaoDoGozo;
	}

	public Boolean getControlarLicencaPremioDataPagamento() {
		return controlarLicencaPremioDataPagamento;
	}

	public void setControlarLicencaPremioDataPagamento(Boolean controlarLicencaPremioDataPagamento) {
		this.controlarLicencaPremioDataPagamento = controlarLicencaPremioDataPagamento;
	}

	/**
	 * Starts at 1, then multiplies by 31 and adds each flag's hash, null as 0. The order is
	 * calcularMediaDeLicencaPremio, afastamento, abonada, injustificada, justificada. All null
	 * gives 31^5 = 28629151. Only the first flag true gives (31+1231)*31^4 = 1262*923521 =
	 * 1165483502, which still fits in an int.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((calcularMediaDeLicencaPremio == null) ? 0 : calcularMediaDeLicencaPremio.hashCode());
		result = prime * result + ((considerarAfastamentoParaDuracaoDoGozo == null) ? 0 : considerarAfastamentoParaDuracaoDoGozo.hashCode());
		result = prime * result + ((considerarFaltaAbonadaParaDuracaoDoGozo == null) ? 0 : considerarFaltaAbonadaParaDuracaoDoGozo.hashCode());
		result = prime * result + ((considerarFaltaInjustificadaParaDuracaoDoGozo == null) ? 0 : considerarFaltaInjustificadaParaDuracaoDoGozo.hashCode());
		result = prime * result + ((considerarFaltaJustificadaParaDuracaoDoGozo == null) ? 0 : considerarFaltaJustificadaParaDuracaoDoGozo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		EntidadeLicencaPremio other = (EntidadeLicencaPremio) obj;
		if (calcularMediaDeLicencaPremio == null) {
			if (other.calcularMediaDeLicencaPremio != null)
				return false;
		} else if (!calcularMediaDeLicencaPremio.equals(other.calcularMediaDeLicencaPremio))
			return false;
		if (considerarAfastamentoParaDuracaoDoGozo == null) {
			if (other.considerarAfastamentoParaDuracaoDoGozo != null)
				return false;
		} else if (!considerarAfastamentoParaDuracaoDoGozo.equals(other.considerarAfastamentoParaDuracaoDoGozo))
			return false;
		if (considerarFaltaAbonadaParaDuracaoDoGozo == null) {
			if (other.considerarFaltaAbonadaParaDuracaoDoGozo != null)
				return false;
		} else if (!considerarFaltaAbonadaParaDuracaoDoGozo.equals(other.considerarFaltaAbonadaParaDuracaoDoGozo))
			return false;
		if (considerarFaltaInjustificadaParaDuracaoDoGozo == null) {
			if (other.considerarFaltaInjustificadaParaDuracaoDoGozo != null)
				return false;
		} else if (!considerarFaltaInjustificadaParaDuracaoDoGozo.equals(other.considerarFaltaInjustificadaParaDuracaoDoGozo))
			return false;
		if (considerarFaltaJustificadaParaDuracaoDoGozo == null) {
			if (other.considerarFaltaJustificadaParaDuracaoDoGozo != null)
				return false;
		} else if (!considerarFaltaJustificadaParaDuracaoDoGozo.equals(other.considerarFaltaJustificadaParaDuracaoDoGozo))
			return false;
		return true;
	}

	/**
	 * Prints every flag in declaration order; an unset flag appears as null rather than false.
	 */
	@Override
	public String toString() {
		return "EntidadeLicencaPremio{" +
				"calcularMediaDeLicencaPremio=" + calcularMediaDeLicencaPremio +
				", considerarFaltaInjustificadaParaDuracaoDoGozo=" + considerarFaltaInjustificadaParaDuracaoDoGozo +
				", considerarFaltaJustificadaParaDuracaoDoGozo=" + considerarFaltaJustificadaParaDuracaoDoGozo +
				", considerarFaltaAbonadaParaDuracaoDoGozo=" + considerarFaltaAbonadaParaDuracaoDoGozo +
				", considerarAfastamentoParaDuracaoDoGozo=" + considerarAfastamentoParaDuracaoDoGozo +
				", controlarLicencaPremioDataPagamento=" + controlarLicencaPremioDataPagamento +
				'}';
	}
}
