/*
 * Derives daily hours from weekly hours and days per week, derives monthly hours as daily hours
 * times 30, and builds a text showing that arithmetic. For example, 44 / 6 = 7.3333, shown as
 * 7.33, and 7.33 × 30 = 219.9, shown as 220. Results are kept in fields, so a call with zero or
 * negative days returns the last computed value, or zero if none was computed yet.
 */
package br.com.zalleto.sip.business.impl;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculoCargaHoraria {

    private BigDecimal horasMes = new BigDecimal("0");

    private BigDecimal horasEfetiva = new BigDecimal("0");

    private String formula = "...";

    private static final BigDecimal MULTIPLICADOR = new BigDecimal("30");

    /**
     * Divides at four decimals and returns the value at two decimals, both with half-even
     * rounding.
     */
    public BigDecimal getHorasEfetivas(BigDecimal horasSemanal, BigDecimal diasSemana) {
        if (diasSemana.doubleValue() > 0) {
            horasEfetiva = horasSemanal.divide(diasSemana, 4, RoundingMode.HALF_EVEN);
        }
        return horasEfetiva.setScale(2, RoundingMode.HALF_EVEN);
    }

    public BigDecimal getHorasMes(BigDecimal horasEfetivas, BigDecimal diasSemana) {
        if (diasSemana.doubleValue() > 0) {
            horasMes = horasEfetivas.multiply(MULTIPLICADOR);
        }
        return horasMes.setScale(0, RoundingMode.HALF_EVEN);
    }

    /**
     * When either input is not positive, the text from the last successful call is returned, or
     * "..." if there was none.
     */
    public String formulaCargaHoraria(BigDecimal horasSemanal, BigDecimal diasSemana, BigDecimal horasEfetiva, BigDecimal horasMes) {
        if (horasSemanal.doubleValue() > 0 && diasSemana.doubleValue() > 0) {
            formula = "("
                    + horasSemanal.toString()
                    + " / "
                    + diasSemana.toString()
                    + " = "
                    + horasEfetiva.toString()
                    + ")"
                    + " * "
                    + MULTIPLICADOR.toString()
                    + " = "
                    + horasMes.toString();
            return formula;
        } else {
            return formula;
        }
    }
}
