/*
 * Gives the current month and year as strings from the default-zone calendar, with the month
 * zero-padded to two digits.
 */
package br.com.zalleto.sip.jsf.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UtilSip {

    public static final String getMesAtual() {
        Calendar hoje = GregorianCalendar.getInstance();
        // Calendar.MONTH is zero-based
        int mesHoje = hoje.get(Calendar.MONTH) + 1;
        String mes = Integer.toString(mesHoje);
        // Pads single digits: March gives 3 and then "03", while December stays "12".
        if (mesHoje < 10) {
            mes = "0" + mes;
        }
        return mes;
    }

    public static final String getAnoAtual() {
        Calendar hoje = GregorianCalendar.getInstance();
        int anoHoje = hoje.get(Calendar.YEAR);
        return Integer.toString(anoHoje);
    }
}
