/*
 * Groups the vacation settings of an employment link (the one-third bonus percentage, the date
 * from which absences are counted, day limits and two calculation flags) as columns embedded in
 * the owning entity's table. Every field is a nullable wrapper, so an unset column reads back as
 * null, and toString prints them all.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.validation.constraints.Size;

import org.hibernate.annotations.Type;

@Embeddable
public class VinculoFerias {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as the Double read from TERCOFERIAS, with no scaling or rounding in this class.
	 */
	@Column(name = "TERCOFERIAS")
	private Double porcentagemDoTercoDeFerias;
	/**
	 * Mapped as DATE, so only the day is persisted and any time of day on the Date is dropped when
	 * stored.
	 */
	@Column(name = "DTCONTAGEM_FALTAS_FERIAS")
	@Temporal(TemporalType.DATE)
	private Date dataInicialParaApurarFaltas;
	/**
	 * Single-character text flag, limited to one character by Bean Validation rather than mapped
	 * to Boolean like the flags below.
	 */
	@Size(max = 1)
	@Column(name = "FERIAS_AFASTAMENTO_CONTAR_PREV")
	private String feriasAfastamentoContarPrev;
	/**
	 * Both day counts are Short, so stored values must fit between -32768 and 32767.
	 */
	@Column(name = "FERIAS_DIAS_PERDE_PERIODO")
	private Short feriasDiasPerdePeriodo;
	@Column(name = "DIAS_DIREITO_FERIAS")
	private Short diasDireitoFerias;
	/**
	 * The Hibernate custom type BooleanTypeSip converts between the column's stored form and
	 * Boolean for this field and calcularFeriasRadiologista. Changing the type name changes how
	 * the value is read and written.
	 */
	@Type(type = "BooleanTypeSip")
	@Column(name = "AVOS_FERIAS")
	private Boolean calcularAvosParaFerias;
	@Type(type = "BooleanTypeSip")
	@Column(name = "FERIAS_RADIOLIGISTA")
	private Boolean calcularFeriasRadiologista;

	public Double getPorcentagemDoTercoDeFerias() {
		return porcentagemDoTercoDeFerias;
	}

	public void setPorcentagemDoTercoDeFerias(Double porcentagemDoTercoDeFerias) {
		this.porcentagemDoTercoDeFerias = porcentagemDoTercoDeFerias;
	}

	public Date getDataInicialParaApurarFaltas() {
		return dataInicialParaApurarFaltas;
	}

	public void setDataInicialParaApurarFaltas(Date dataInicialParaApurarFaltas) {
		this.dataInicialParaApurarFaltas = dataInicialParaApurarFaltas;
	}

	public Short getFeriasDiasPerdePeriodo() {
		return feriasDiasPerdePeriodo;
	}

	public void setFeriasDiasPerdePeriodo(Short feriasDiasPerdePeriodo) {
		this.feriasDiasPerdePeriodo = feriasDiasPerdePeriodo;
	}

	public String getFeriasAfastamentoContarPrev() {
		return feriasAfastamentoContarPrev;
	}

	public void setFeriasAfastamentoContarPrev(String feriasAfastamentoContarPrev) {
		this.feriasAfastamentoContarPrev = feriasAfastamentoContarPrev;
	}

	public Boolean getCalcularAvosParaFerias() {
		return calcularAvosParaFerias;
	}

	public void setCalcularAvosParaFerias(Boolean calcularAvosParaFerias) {
		this.calcularAvosParaFerias = calcularAvosParaFerias;
	}

	public Boolean getCalcularFeriasRadiologista() {
		return calcularFeriasRadiologista;
	}

	public void setCalcularFeriasRadiologista(Boolean calcularFeriasRadiologista) {
		this.calcularFeriasRadiologista = calcularFeriasRadiologista;
	}

	public Short getDiasDireitoFerias() {
		return diasDireitoFerias;
	}

	public void setDiasDireitoFerias(Short diasDireitoFerias) {
		this.diasDireitoFerias = diasDireitoFerias;
	}

	@Override
	public String toString() {
		return "VinculoFerias{" +
				"porcentagemDoTercoDeFerias=" + porcentagemDoTercoDeFerias +
				", dataInicialParaApurarFaltas=" + dataInicialParaApurarFaltas +
				", feriasAfastamentoContarPrev='" + feriasAfastamentoContarPrev + '\'' +
				", feriasDiasPerdePeriodo=" + feriasDiasPerdePeriodo +
				", diasDireitoFerias=" + diasDireitoFerias +
				", calcularAvosParaFerias=" + calcularAvosParaFerias +
				", calcularFeriasRadiologista=" + calcularFeriasRadiologista +
				'}';
	}
}
