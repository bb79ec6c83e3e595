/*
 * Computes the attendance period that contains a given date, as a Joda Interval from the start of
 * the first day to the start of the last day. The entry method picks one of three rules from the
 * configured start and end days. A start above 1 with an end below 30 gives a cycle crossing a
 * month boundary. Exactly 1 and 30 gives the whole month before the date's month. Any other pair
 * gives the date's own calendar month.
 */
package br.com.zalleto.sip.commons.util;

import org.joda.time.Interval;
import org.joda.time.LocalDate;

class PeriodoFrequencia {

    public static Interval getPeriodoFrequencia(short diaInicialFrequencia, short diaTerminoFrequencia, LocalDate date) {
        if (diaInicialFrequencia > 1 && diaTerminoFrequencia < 30) {
            //Exemplo: dia inicial = 21 e dia término = 20
            return getPeriodoFrequencia21a20(diaInicialFrequencia, diaTerminoFrequencia, date);
        } else if (diaInicialFrequencia == 1 && diaTerminoFrequencia == 30) {
            //Exemplo: dia inicial = 1 e dia término = 30
            return getPeriodoFrequencia1a30(diaInicialFrequencia, diaTerminoFrequencia, date);
        } else {
            //Não tem configuração para frequencia no órgão.
            //considera o primeiro e último dia do mês
            return getPeriodoFrequenciaSemConfiguracao(date);
        }
    }

    private static Interval getPeriodoFrequenciaSemConfiguracao(LocalDate date) {
        LocalDate dataInicial = date.dayOfMonth().withMinimumValue();
        LocalDate dataTermino = date.dayOfMonth().withMaximumValue();
        // The interval ends at the start of the last day, so that final day itself lies outside
        // Joda's half-open interval.
        return new Interval(dataInicial.toDateTimeAtStartOfDay(), dataTermino.toDateTimeAtStartOfDay());
    }

    private static Interval getPeriodoFrequencia1a30(short diaInicialFrequencia, short diaTerminoFrequencia, LocalDate date) {
        int mes = date.getMonthOfYear();
        int ano = date.getYear();

        // Steps back one month, and January wraps to December of the previous year.
        mes--;
        if (mes == 0) {
            ano--;
            mes = 12;
        }

        // Starts from today and sets the day to 1 before changing month and year, so the month
        // change never meets an invalid day. Any date in March gives February 1 to the last day of
        // February.
        LocalDate dataInicial = new LocalDate().withDayOfMonth(1).withMonthOfYear(mes).withYear(ano);
        LocalDate dataTermino = dataInicial.dayOfMonth().withMaximumValue();

        return new Interval(dataInicial.toDateTimeAtStartOfDay(), dataTermino.toDateTimeAtStartOfDay());
    }

    private static Interval getPeriodoFrequencia21a20(short diaInicialFrequencia, short diaTerminoFrequencia, LocalDate date) {
        int dia = date.getDayOfMonth();
        int mes = date.getMonthOfYear();
        int ano = date.getYear();

        // Before the start day, the cycle began the previous month. With start 21, end 20 and
        // March 10, the result is February 21 to March 20. From the 21st on, it runs to the 20th
        // of the next month.
        if (dia < diaInicialFrequencia) {
            // The day is set after the month and year, limited to the length of that month.
            LocalDate dataTermino = getDiaNoMes(diaTerminoFrequencia, mes, ano);

            mes--;
            if (mes == 0) {
                ano--;
                mes = 12;
            }
            LocalDate dataInicial = getDiaNoMes(diaInicialFrequencia, mes, ano);
            return new Interval(dataInicial.toDateTimeAtStartOfDay(), dataTermino.toDateTimeAtStartOfDay());
        } else {
            LocalDate dataInicial = getDiaNoMes(diaInicialFrequencia, mes, ano);
            // Steps forward one month, and December wraps to January of the next year.
            mes++;
            if (mes == 13) {
                ano++;
                mes = 1;
            }
            LocalDate dataTermino = getDiaNoMes(diaTerminoFrequencia, mes, ano);
            return new Interval(dataInicial.toDateTimeAtStartOfDay(), dataTermino.toDateTimeAtStartOfDay());
        }
    }

    private static LocalDate getDiaNoMes(int dia, int mes, int ano) {
        LocalDate primeiroDia = new LocalDate(ano, mes, 1);
        return primeiroDia.withDayOfMonth(Math.min(dia, primeiroDia.dayOfMonth().getMaximumValue()));
    }

}
