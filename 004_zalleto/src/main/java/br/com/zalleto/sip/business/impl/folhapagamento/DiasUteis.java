/*
 * Counts the weekdays, Monday to Friday, from inicio to fim, both inclusive; holidays aren't
 * considered. A Friday to the next Monday gives 2, and fim before inicio gives 0.
 */
package br.com.zalleto.sip.business.impl.folhapagamento;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class DiasUteis {

    public int getNoPeriodo(final LocalDate inicio, final LocalDate fim) {
        int count = 0;

        final LocalDate fimLocal = fim.plusDays(1);
        for (LocalDate diaLoop = inicio; diaLoop.isBefore(fimLocal); diaLoop = diaLoop.plusDays(1)) {
            if (diaLoop.getDayOfWeek() != DateTimeConstants.SATURDAY && diaLoop.getDayOfWeek() != DateTimeConstants.SUNDAY) {
                ++count;
            }
        }

        return count;

    }
}
