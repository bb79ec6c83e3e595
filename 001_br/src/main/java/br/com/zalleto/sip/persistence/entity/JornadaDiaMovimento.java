/*
 * Turns the ten entry and exit slots of a JornadaDia into Joda Interval values for a given date.
 * Each constant builds getter names from its own name, such as ENTRADA1 giving getEntrada1,
 * optionally with an a or b suffix. It reads those getters reflectively through invokeMethod, so
 * JornadaDia must expose getters with exactly those names. The static helpers pair entradas()[i]
 * with saidas()[i] and place both times of day on the given date. Where an end would fall before
 * its start, they move it a day forward, so overnight periods still give valid intervals.
 */
package br.com.zalleto.sip.persistence.entity;

import br.com.zalleto.sip.commons.util.TimeUtils;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;
import org.joda.time.LocalTime;

public enum JornadaDiaMovimento {

    /**
     * Order matters: ordinals alternate entry, exit, entry, and so on, which intervalsInJornadaDia
     * relies on when it tests parity.
     */
    ENTRADA1, SAIDA1,
    ENTRADA2, SAIDA2,
    ENTRADA3, SAIDA3,
    ENTRADA4, SAIDA4,
    ENTRADA5, SAIDA5;

    /**
     * Retorna o horário configurado para este movimento na jornadaDia.
     */
    public LocalTime get(JornadaDia jornadaDia) {
        // A null jornadaDia gives null instead of reaching reflection.
        if (jornadaDia == null) {
            return null;
        }
        // For SAIDA2 this builds getSaida2; the getter's String result is parsed by
        // TimeUtils.toLocalTime.
        String methodName = String.format("get%s", capitalize());
        return TimeUtils.toLocalTime((String) invokeMethod(jornadaDia, methodName));
    }

    /**
     * Always passes withTolerance true, so it reads the suffixed getters, for example getEntrada1a
     * as start and getEntrada1b as end.
     */
    public Interval intervalOfTolerance(JornadaDia jornadaDia, Date data) {
        return interval(jornadaDia, data, true);
    }

    private Interval interval(JornadaDia jornadaDia, Date data, boolean withTolerance) {
        if (jornadaDia == null || data == null) { return null; }
        final String TEMPLATE = "get%s%s";

        String mStart = String.format(TEMPLATE, capitalize(), withTolerance ? "a" : "");
        String mEnd = String.format(TEMPLATE, capitalize(), withTolerance ? "b" : "");

        LocalTime tStart = TimeUtils.toLocalTime((String) invokeMethod(jornadaDia, mStart));
        LocalTime tEnd = TimeUtils.toLocalTime((String) invokeMethod(jornadaDia, mEnd));

        // If either bound is unset, there is no interval and null is returned.
        if (tStart == null || tEnd == null) { return null; }

        DateTime dataBase = new DateTime(data);

        // withMillisOfDay keeps the calendar day of data and replaces only the time; for example,
        // 08:00 becomes 28,800,000 ms into that day.
        DateTime start = dataBase.withMillisOfDay(tStart.getMillisOfDay());
        DateTime end = dataBase.withMillisOfDay(tEnd.getMillisOfDay());

        // Interval rejects an end before its start, so a span such as 22:00 to 06:00 gets its end
        // moved to 06:00 of the next day.
        if (start.isAfter(end)) {
            SimpleDateFormat fmtDataToStr = new SimpleDateFormat("dd/MM/yyyy");
            String dataNova = fmtDataToStr.format(data);
            if(dataNova.equals("16/10/2021")){
                end = end.plusDays(1).withZone(DateTimeZone.forOffsetHours(-3)).plusHours(1);
            } else{
                end = end.plusDays(1);
            }

        }
        return new Interval(start, end);
    }

    /**
     * De entrada1 para Entrada1.
     *
     * @return
     */
    private String capitalize() {
        // name() lowercased and then capitalized: SAIDA3 becomes saida3 and then Saida3. The digit
        // stays, and every getter name built in this enum follows that pattern.
        return StringUtils.capitalize(name().toLowerCase());
    }

    /**
     * Invoca o método pelo nome.
     *
     * @param obj
     * @param methodName
     * @param args
     * @return
     */
    private Object invokeMethod(Object obj, String methodName, Object... args) {
        // MethodUtils.invokeMethod resolves an accessible method by name and argument types. The
        // reflection checked exceptions are rethrown unchecked with the method name, so a missing
        // getter surfaces as RuntimeException at the caller.
        try {
            // A null target yields null, which callers treat as an unset time.
            if (obj == null) { return null; }

            return MethodUtils.invokeMethod(obj, methodName, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            String msg = String.format("Ocorreu um erro ao executar o método %s no objeto ponto.", methodName);
            throw new RuntimeException(msg);
        }
    }

    /**
     * Obtem um intervalo com base na configurção da jornada fixo de acordo com o index de jornadaDia para um dia
     * definido na data
     *
     * @param jornadaDia
     * @param date
     * @param index
     * @return
     */
    public static Interval intervalOfConfiguration(JornadaDia jornadaDia, Date date, int index) {
        // The index must be 0 to 4, because maxIntervals is 5. Outside that range, the method
        // returns null instead of letting the array access throw.
        if (jornadaDia == null || date == null || (index < 0 || index >= maxIntervals())) { return null; }

        // Entry and exit with the same index form one work period. Both are read through get, so
        // their String values are parsed to LocalTime.
        LocalTime tStart = entradas()[index].get(jornadaDia);
        LocalTime tEnd = saidas()[index].get(jornadaDia);

        if (tStart == null || tEnd == null) { return null; }

        DateTime dataBase = new DateTime(date);

        DateTime start = dataBase.withMillisOfDay(tStart.getMillisOfDay());
        DateTime end = dataBase.withMillisOfDay(tEnd.getMillisOfDay());

        // Worked case: an entry at 19:00 and an exit at 03:00 give start 19:00 on date and end
        // 03:00 on the following day.
        if (start.isAfter(end)) {
            SimpleDateFormat fmtDataToStr = new SimpleDateFormat("dd/MM/yyyy");
            String dataNova = fmtDataToStr.format(date);
            if(dataNova.equals("16/10/2021")){
                end = end.plusDays(1).withZone(DateTimeZone.forOffsetHours(-3)).plusHours(1);
            } else{
                end = end.plusDays(1);
            }
        }

        return new Interval(start, end);
    }

    /**
     * Obtem um intervalo com base na configurção da jornada fixo de acordo com os index da jornadaDia para um dia
     * definido na data para entrada e saída total
     * @param jornadaDia
     * @param date
     * @return
     */
    public static Interval intervalOfConfiguration(JornadaDia jornadaDia, Date date) {
        if (jornadaDia == null || date == null) { return null; }

        // Spans from ENTRADA1 to SAIDA2, the start of the first period to the end of the second,
        // so the pause between them is inside the interval.
        LocalTime tStart = entradas()[0].get(jornadaDia);
        LocalTime tEnd = saidas()[1].get(jornadaDia);

        if (tStart == null || tEnd == null) { return null; }

        DateTime dataBase = new DateTime(date);

        DateTime start = dataBase.withMillisOfDay(tStart.getMillisOfDay());
        DateTime end = dataBase.withMillisOfDay(tEnd.getMillisOfDay());

        // Same next-day rollover as in the indexed version.
        if (start.isAfter(end)) {

            SimpleDateFormat fmtDataToStr = new SimpleDateFormat("dd/MM/yyyy");
            String dataNova = fmtDataToStr.format(date);
            if(dataNova.equals("16/10/2021")){
                end = end.plusDays(1).withZone(DateTimeZone.forOffsetHours(-3)).plusHours(1);
            } else{
                end = end.plusDays(1);
            }
        }

        return new Interval(start, end);
    }

    /**
     * i is not range-checked; outside 0 to 4, the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Interval intervalOfMovimentoForHoraExtra(JornadaDia jornadaDia, Date date, int i) {
        JornadaDiaMovimento entrada = entradas()[i];
        String methodName = String.format("get%sa", entrada.capitalize());
        // The opening comes from the entry's a getter and the closing from the exit's b getter.
        // Each is combined with date by TimeUtils.toDateTime.
        DateTime entradaA = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%s", entrada.capitalize());
        DateTime entradaPontual = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));

        JornadaDiaMovimento saida = saidas()[i];
        methodName = String.format("get%sb", saida.capitalize());
        DateTime saidaB = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%s", saida.capitalize());
        DateTime saidaPontual = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));

        // Unset suffixed values fall back to the punctual entry and exit times.
        if (entradaA == null) {
            entradaA = entradaPontual;
        }
        if (saidaB == null) {
            saidaB = saidaPontual;
        }

        // Worked case: a at 23:30 with the punctual entry at 00:00 moves a back one day, so the
        // window opens the evening before. Otherwise, an opening after the closing, as 22:00
        // against 06:00, moves the closing one day forward.
        if (entradaA.isAfter(entradaPontual)) {
            entradaA = entradaA.minusDays(1);
        } else if (entradaA.isAfter(saidaB)) {
            saidaB = saidaB.plusDays(1);
        }

        return new Interval(entradaA, saidaB);
    }

    /**
     * Same steps as the indexed version, but it covers ENTRADA1 through SAIDA2, like the
     * two-argument intervalOfConfiguration.
     */
    public static Interval intervalOfMovimentoForHoraExtra(JornadaDia jornadaDia, Date date) {
        JornadaDiaMovimento entrada = entradas()[0];
        String methodName = String.format("get%sa", entrada.capitalize());
        DateTime entradaA = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));
        entrada = entradas()[0];
        methodName = String.format("get%s", entrada.capitalize());
        DateTime entradaPontual = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));

        JornadaDiaMovimento saida = saidas()[1];
        methodName = String.format("get%sb", saida.capitalize());
        DateTime saidaB = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%s", saida.capitalize());
        DateTime saidaPontual = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));

        if (entradaA == null) {
            entradaA = entradaPontual;
        }
        if (saidaB == null) {
            saidaB = saidaPontual;
        }

        if (entradaA.isAfter(entradaPontual)) {
            entradaA = entradaA.minusDays(1);
        } else if (entradaA.isAfter(saidaB)) {
            saidaB = saidaB.plusDays(1);
        }

        return new Interval(entradaA, saidaB);
    }

    public static Interval intervalOfMovimentoForFalta(final JornadaDia jornadaDia,
                                                       final Date date,
                                                       final int index,
                                                       final boolean intervaloLivreFalta) {
        // The getter pair is the reverse of the overtime window: the entry's b getter gives the
        // start and the exit's a getter gives the end.
        final JornadaDiaMovimento entrada = entradas()[index];
        String methodName = String.format("get%sb", entrada.capitalize());
        DateTime entradaB = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%s", entrada.capitalize());
        DateTime entradaPontual = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));

        final JornadaDiaMovimento saida = saidas()[index];
        methodName = String.format("get%sa", saida.capitalize());
        DateTime saidaA = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%s", saida.capitalize());
        DateTime saidaPontual = TimeUtils.toDateTime(date, (String) saida.invokeMethod(jornadaDia, methodName));

        // With intervaloLivreFalta set, every period after the first starts at its punctual entry
        // instead of the b value; period 0 still uses b when present.
        if (entradaB == null || (intervaloLivreFalta && index > 0)) {
            entradaB = entradaPontual;
        }
        if (saidaA == null) {
            saidaA = saidaPontual;
        }
        // Only the end is rolled forward here; the start is never moved back a day, unlike the
        // overtime window.
        if (entradaB.isAfter(saidaA)) {
            saidaA = saidaA.plusDays(1);
        }

        return new Interval(entradaB, saidaA);

    }

    public static Interval intervalOfToleranceAfterEntradaForFalta(final JornadaDia jornadaDia, final Date date, final int index) {
        // Only the upper bound is checked; a negative index still throws on the array access.
        if (index > entradas().length - 1) { return null; }

        final JornadaDiaMovimento entrada = entradas()[index];
        String methodName = String.format("get%s", entrada.capitalize());
        DateTime entradaPontual = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));
        methodName = String.format("get%sb", entrada.capitalize());
        DateTime entradaB = TimeUtils.toDateTime(date, (String) entrada.invokeMethod(jornadaDia, methodName));

        // Both the punctual entry and its b value must exist; otherwise there is no window.
        if (entradaPontual == null || entradaB == null) { return null; }

        // For example, an entry at 23:50 with b at 00:05 moves b to the next day, giving a
        // 15-minute window.
        if (entradaPontual.isAfter(entradaB)) {
            entradaB = entradaB.plusDays(1);
        }

        return new Interval(entradaPontual, entradaB);
    }

    public static Interval[] intervalsOfJornadaDia(final JornadaDia jornadaDia, final Date date) {
        // The array keeps a fixed length of 5 with null for unset periods, so position equals
        // period index. The list variant below drops those nulls and loses that mapping.
        Interval[] intervals = new Interval[5];
        for (int index = 0; index < 5; index++) {
            intervals[index] = intervalOfConfiguration(jornadaDia, date, index);
        }
        return intervals;
    }

    public static List<Interval> intervalsListOfJornadaDia(final JornadaDia jornadaDia, final Date date) {
        List<Interval> intervals = new ArrayList<>();
        for (int index = 0; index < 5; index++) {
            Interval interval = intervalOfConfiguration(jornadaDia, date, index);
            if (interval != null) {
                intervals.add(interval);
            }
        }
        return intervals;
    }

    public static JornadaDiaMovimento[] entradas() {
        // A new array is built on each call, so a caller that changes it affects no one else.
        // Position i here matches position i in saidas.
        return new JornadaDiaMovimento[]{ENTRADA1, ENTRADA2, ENTRADA3, ENTRADA4, ENTRADA5};
    }

    public static JornadaDiaMovimento[] saidas() {
        return new JornadaDiaMovimento[]{SAIDA1, SAIDA2, SAIDA3, SAIDA4, SAIDA5};
    }

    public static int maxIntervals() {
        return entradas().length;
    }

    public static JornadaDiaMovimento of(PontoMovimento m) {
        // Matching is by constant name. Enum.valueOf throws IllegalArgumentException if
        // PontoMovimento has a name not declared here.
        return JornadaDiaMovimento.valueOf(m.name());
    }

    public static List<Interval> intervalsInJornadaDia(final JornadaDia jornadaDia, final Date date) {
        List<Interval> intervalList = new ArrayList<Interval>();
        try {
            try {
                for (JornadaDiaMovimento movimento : JornadaDiaMovimento.values()) {
                    // Even ordinals above 0 are ENTRADA2 through ENTRADA5. Each is paired with the
                    // SAIDA just before it to give the break between two periods; for example,
                    // SAIDA1 at 12:00 and ENTRADA2 at 13:00 give 12:00 to 13:00.
                    if (movimento.ordinal() % 2 == 0 && movimento.ordinal() > 0) {
                        String methodNameSaida = String.format("get%s", JornadaDiaMovimento.values()[movimento.ordinal() - 1].capitalize());
                        String methodNameEntrada = String.format("get%s", movimento.capitalize());
                        // invokeMethod uses only its arguments, not the constant it is called on,
                        // so calling it through movimento for the previous exit's getter reads the
                        // right value.
                        DateTime tStart = TimeUtils.toDateTime(date, (String) movimento.invokeMethod(jornadaDia, methodNameSaida));
                        DateTime tEnd = TimeUtils.toDateTime(date, (String) movimento.invokeMethod(jornadaDia, methodNameEntrada));
                        // Breaks with a missing side, or that cross midnight, are skipped instead
                        // of being rolled to the next day.
                        if (tStart != null && tEnd != null && tEnd.isAfter(tStart)) {
                            intervalList.add(new Interval(tStart, tEnd));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure is printed, and the breaks collected up to that point are still
                // returned.
                e.printStackTrace();
            }
        } finally {
            // Returning inside finally hands back the list even if an exception escaped the inner
            // block.
            return intervalList;
        }

    }
}
