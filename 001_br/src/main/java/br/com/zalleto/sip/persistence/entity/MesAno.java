/*
 * Holds a mutable month/year pair with months numbered 1 to 12. It can be built from the current
 * date, from numbers, from numeric strings or from a Date. Months and years are moved forward or
 * back in place, carrying across year boundaries. The value is formatted as "MM/yyyy" and the
 * month name is looked up through MesNomeEnum.
 */
package br.com.zalleto.sip.persistence.entity;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.math.NumberUtils;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

public class MesAno {

	private int mes;
	private int ano;

	public MesAno() {
		// Calendar months are zero-based, so one is added to store January as 1.
		Calendar cal = Calendar.getInstance();
		cal.setTime(new Date());
		this.mes = cal.get(Calendar.MONTH) + NumberUtils.INTEGER_ONE;
		this.ano = cal.get(Calendar.YEAR);
	}

	public MesAno(int mes, int ano) {
		this.mes = mes;
		this.ano = ano;
	}

	public MesAno(String mes, String ano) {
		try {
			this.mes = Integer.parseInt(mes);
			this.ano = Integer.parseInt(ano);
		} catch (Exception e) {
			// Any parse failure, including a null string, is rethrown as IllegalArgumentException,
			// and the original exception is not chained.
			throw new IllegalArgumentException("O parametros mês e/ou ano não são válidos");
		}
	}

	public MesAno(Date data) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		this.mes = cal.get(Calendar.MONTH) + NumberUtils.INTEGER_ONE;
		this.ano = cal.get(Calendar.YEAR);
	}

	public boolean isBefore(MesAno b) {
		// The years are compared first; the months decide only when the years are equal.
		if (this.ano < b.getAno()) {
			return true;
		}
		if (this.ano > b.getAno()) {
			return false;
		}
		if (this.mes < b.getMes()) {
			return true;
		}
		return false;
	}

	public boolean isAfter(MesAno b) {
		return b.isBefore(this);
	}

	public void addMes(int quantidade) {
		if (quantidade >= 0) {
			// When the sum passes December, the whole years are carried into ano. For example, mes
			// 11 plus 3 gives (11 - 1 + 3) / 12 = 1 year, and mes becomes 11 + 3 - 12 = 2, which
			// is February of the next year.
			if (this.mes + quantidade > SIPDateUtil.MONTHS_IN_YEAR) {
				int _anos = (this.mes - 1 + quantidade) / SIPDateUtil.MONTHS_IN_YEAR;
				this.ano += _anos;
				this.mes += quantidade - _anos * SIPDateUtil.MONTHS_IN_YEAR;
			} else {
				this.mes += quantidade;
			}
		} else {
			throw new IllegalArgumentException("A quantidade deve ser um valor positivo.");
		}
	}

	public void subMes(int quantidade) {
		// Expects zero or a negative amount, which is added to mes.
		if (quantidade <= 0) {
			if (this.mes + quantidade < 1) {
				// floorDiv rounds toward negative infinity, so the borrow stays correct for any
				// size of step. For example, mes 2 with -3 gives floorDiv(-2, 12) = -1 year, and
				// mes becomes 2 - 3 + 12 = 11, which is November of the previous year.
				int _anos = Math.floorDiv(this.mes - 1 + quantidade, SIPDateUtil.MONTHS_IN_YEAR);
				this.ano += _anos;
				this.mes += quantidade - _anos * SIPDateUtil.MONTHS_IN_YEAR;
			} else {
				this.mes += quantidade;
			}
		} else {
			throw new IllegalArgumentException("A quantidade deve ser um valor negativo.");
		}
	}

	public void addAno(int quantidade) {
		if (quantidade >= 0) {
			this.ano += quantidade;
		} else {
			throw new IllegalArgumentException("A quantidade deve ser um valor positivo.");
		}
	}

	public void subAno(int quantidade) {
		if (quantidade <= 0) {
			// The amount is negative here, so its absolute value is subtracted.
			this.ano -= Math.abs(quantidade);
		} else {
			throw new IllegalArgumentException("A quantidade deve ser um valor negativo.");
		}
	}

	public int getMes() {
		return mes;
	}

	public int getAno() {
		return ano;
	}

	public String getMesStr() {
		// Pads to two digits, for example 3 becomes "03", which matches the codes in MesNomeEnum.
		return this.mes < 10 ? "0" + mes : Integer.toString(this.mes);
	}

	public String getAnoStr() {
		return Integer.toString(this.ano);
	}

	@Override
	public String toString() {
		return getMesStr() + "/" + getAnoStr();
	}

	public String getMesNomeExtenso() {
		// Throws ContextedRuntimeException when mes is outside 1 to 12, which the int constructor
		// and the numeric constructors do not prevent.
		return MesNomeEnum.of(getMesStr()).getNome();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ano;
		result = prime * result + mes;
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
		MesAno other = (MesAno) obj;
		if (ano != other.ano)
			return false;
		if (mes != other.mes)
			return false;
		return true;
	}
}
