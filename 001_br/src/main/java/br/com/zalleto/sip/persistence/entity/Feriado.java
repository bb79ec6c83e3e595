/*
 * JPA entity for a yearly holiday, identified by month and day but without a year, with an
 * optional reason. Month and day are stored as text. The month is exposed through MesNomeEnum, so
 * callers read and write it as enum constants and never as raw text. The JPQL strings are used by
 * callers as named query text, and the filter annotations configure the search fields.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.filter.annotations.FilterConfig;
import br.com.zalleto.filter.annotations.FilterConfigEnum;
import br.com.zalleto.filter.annotations.FilterConfigType;
import br.com.zalleto.filter.model.FilterCondition;
import br.com.zalleto.filter.model.FilterInputType;
import br.com.zalleto.sip.persistence.auditoria.Audited;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.StringUtils;

@FilterConfigType(autoFilter = true)
@Entity
@Table(name = "FERIADOS")
@Audited
public class Feriado implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String GENERATOR = "GEN_FERIADOS";
	public static final String FIND_ALL = "SELECT f FROM Feriado f ORDER BY f.mes, f.dia";
	/**
	 * The month-day condition shared by FIND_BY_PERIODO and COUNT_BY_PERIODO.
	 */
	private static final String WHERE_PERIODO = "concat(substring(concat('0', f.mes), length(f.mes), 2), substring(concat('0', f.dia), length(f.dia), 2)) between concat(:mesInicial, :diaInicial) and concat(:mesFinal, :diaFinal)";
	/**
	 * Takes a holiday when its month and day, each padded to two digits and joined, fall between
	 * the start and end bounds joined the same way; the bounds are passed as two-digit strings
	 * ("MM", "dd"), as SIPDateUtil.getMonth and getDay give them.
	 */
	public static final String FIND_BY_PERIODO = "SELECT f FROM Feriado f WHERE " + WHERE_PERIODO + " ORDER BY f.mes, f.dia";

	/**
	 * Pads month and day to two digits, joins them as text and applies BETWEEN to the joined value;
	 * for example month '3' with day '15' becomes '0315'. The bounds are passed as two-digit
	 * strings. COALESCE makes the result 0 when nothing
	 * matches.
	 */
	public static final String COUNT_BY_PERIODO = "SELECT COALESCE(COUNT(f), 0) FROM Feriado f WHERE " + WHERE_PERIODO + " ";
	public static final String FIND_BY_DIA_MES = "SELECT f FROM Feriado f WHERE f.dia = :dia AND f.mes = :mes ";

	/**
	 * Primitive int, so an instance built with the no-arg constructor has id 0 until it is set.
	 */
	@Id
	@Column(name = "ID")
	private int id;

	/**
	 * Campo referente ao mês do feriado armazenado como String, deve ser convertido
	 * para o tipo Integer no código.
	 */

	@FilterConfig(label = "Mês", inputType = FilterInputType.SELECT_ONE_MENU)
	@FilterConfigEnum(enumClass = MesNomeEnum.class, enumId = "codigo", itemLabel = "nome")
	@Basic(optional = false)
	@NotNull

	@Column(name = "MES")
	private String mes;

	/**
	 * Campo referente ao dia do feriado armazenado como String, deve ser convertido
	 * para o tipo Integer no código.
	 */

	@FilterConfig(label = "Dia", inputType = FilterInputType.NUMBER)
	@Basic(optional = false)
	@NotNull
	@Size(min = 1, max = 2)
	@Column(name = "DIA")
	private String dia;

	@FilterConfig(label = "Motivo", condition = FilterCondition.COMECE)
	@Size(max = 60)
	@Column(name = "MOTIVO")
	private String motivo;

	public Feriado() {
	}

	public Feriado(int codigo) {
		this.id = codigo;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public int getId() {
		return id;
	}

	public void setId(int codigo) {
		this.id = codigo;
	}

	/**
	 * Converts the stored month code back through MesNomeEnum.of, and a null column stays null.
	 */
	public MesNomeEnum getMes() {
		if (this.mes == null) {
			return null;
		}
		return MesNomeEnum.of(this.mes);
	}

	/**
	 * Stores only the enum's codigo text, so mes always holds a value that getCodigo produced, or
	 * null.
	 */
	public void setMes(final MesNomeEnum mes) {
		if (mes == null) {
			this.mes = null;
		} else {
			this.mes = mes.getCodigo();
		}
	}

	public String getDia() {
		return dia;
	}

	public void setDia(String dia) {
		this.dia = dia;
	}

	/**
	 * Returns null for null or empty text; any other text goes to parseInt, which throws
	 * NumberFormatException when it is not numeric.
	 */
	public Integer getMesAsInteger() {
		return StringUtils.isEmpty(mes) ? null : Integer.parseInt(mes);
	}

	/**
	 * Hash and equals use only id, so two instances that still have the default id 0 compare equal
	 * whatever their month, day and reason.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + id;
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
		Feriado other = (Feriado) obj;
		if (id != other.id)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "Feriado(id=" + id + ", mes=" + mes + ", dia=" + dia + ", motivo=" + motivo + ")";
	}
}
