package br.com.zalleto.sip.commons.util;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.math.Fraction;
import org.apache.commons.math3.util.Precision;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.LocalTime;
import org.joda.time.Period;
import org.joda.time.ReadableInstant;
import org.joda.time.ReadablePartial;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimeUtils {

    /**
     * Prints hours and minutes as at least two digits each. Hours are not wrapped at 24, so 25
     * hours prints "25:00". Seconds and milliseconds are not printed.
     */
    private static final PeriodFormatter PERIOD_FORMATTER =
            new PeriodFormatterBuilder().printZeroAlways()
            .minimumPrintedDigits(2)
            .appendHours()
            .appendSeparator(":")
            .printZeroAlways()
            .minimumPrintedDigits(2)
            .appendMinutes()
            .toFormatter();

    public static Duration toDuration(final ReadablePartial inicio, final ReadablePartial fim) {

        // The partials must have the same fields. A fim earlier than inicio gives a negative
        // duration.
        return inicio == null  || fim == null
                ? Duration.ZERO
                : Period.fieldDifference(inicio, fim).toStandardDuration();
    }

    public static Duration toDuration(final ReadableInstant inicio, final ReadableInstant fim) {
        // Interval rejects a fim before inicio with IllegalArgumentException. Use the
        // ReadablePartial form to get negative values.
        return inicio == null  || fim == null
                ? Duration.ZERO
                : new Interval(inicio, fim).toDuration();
    }

    /**
     * The decimal digits are read as minutes, not as a fraction of an hour. Example: 1.3 is split
     * into "1" and "3", padded to "30", giving 60 + 30 = 90 minutes. Only two digits are kept, so
     * 1.305 also gives 90.
     */
    public static Duration toDuration(final Double valor) {
        if (valor == null) {
            return Duration.ZERO;
        }

        String[] split = valor.toString().split("\\.");

        split[1] = StringUtils.rightPad(split[1], 2,'0');
        Long horas = Long.parseLong(split[0]) * 60;
        Long minutos = Long.parseLong(split[1].substring(0,2));
        // The minutes take the value's sign, because "-0" parses to 0 and would lose it. Example:
        // -0.3 gives 0 - 30 = -30 minutes, and -1.3 gives -60 - 30 = -90.
        minutos = horas + (valor < 0 ? -minutos : minutos);
        return Duration.standardMinutes(minutos);
    }

    public static Duration toDurationFromDecimalValue(final Number valor) {
        if (valor == null) {
            return Duration.ZERO;
        }
        boolean isMinusOperation = valor.doubleValue() < 0 ? true : false;
        // The ".0" suffix ensures a second part even for whole numbers, such as an Integer 2 that
        // prints as "2".
        String[] split = (valor.toString() + ".0").split("\\.");
        split[1] = StringUtils.rightPad(split[1], 2,'0').substring(0,2);
        Double horas = Double.parseDouble(split[0]) * 60d;

        Double minutos = Double.parseDouble(split[1]);
        if(isMinusOperation) {
            minutos = minutos * -1d;
        }

        // The two digits are turned into a fraction of an hour and then into minutes. Example: 1.5
        // gives "50", so 50 / 100 × 0.6 × 100 = 30, plus 60 is 90 minutes. 1.75 gives 45 minutes.
        // The rounding absorbs results such as 30.000000000000004.
        minutos = (minutos/100) * .6d;
        minutos = minutos * 100;
        minutos = SIPNumberUtil.roundDoubleValue(minutos) + horas;
        return Duration.standardMinutes(minutos.intValue());
    }

    /**
     * Same as the Number form, but it reads scale digits of the fraction instead of two.
     */
    public static Duration toDurationFromDecimalValue(final Double valor, int scale) {
        if (valor == null) {
            return Duration.ZERO;
        }
        boolean isMinusOperation = valor < 0 ? true : false;
        String[] split = valor.toString().split("\\.");
        // The digits are divided by 10 to the power of scale. Example: scale 3 and
        // 1.500 gives 500 / 1000 × 60 = 30 minutes, plus 60.
        split[1] = StringUtils.rightPad(split[1], scale,'0').substring(0,scale);
        Double horas = Double.parseDouble(split[0]) * 60d;

        Double minutos = Double.parseDouble(split[1]);
        if(isMinusOperation) {
            minutos = minutos * -1d;
        }

        minutos = (minutos/Math.pow(10, scale)) * .6d;
        minutos = minutos * 100;
        minutos = SIPNumberUtil.roundDoubleValue(minutos) + horas;
        return Duration.standardMinutes(minutos.intValue());
    }

    public static String toStringFromDecimal(final Double valor) {
        // Fraction.getFraction and rounding to four places clean up the double before it is read
        // as decimal hours. So 1.5 gives "01:30".
        Double newValue = Precision.round(Fraction.getFraction(valor).doubleValue(), 4);
        return durationToString(toDurationFromDecimalValue(newValue));
    }

    public static String toStringFromDecimal(final Double valor, int scale) {
        Double newValue = Precision.round(Fraction.getFraction(valor).doubleValue(), scale);
        return durationToString(toDurationFromDecimalValue(newValue, scale));
    }

    public static String toStringFromLocalTime(final LocalTime local, final String pattern) {
        if (local == null) {
            return null;
        }
        return local.toString(pattern);
    }

    public static Double toDouble(final LocalTime local) {
        Validate.notNull(local);
        // The minutes become the decimal part, so 09:05 gives 9.05. Null local throws
        // NullPointerException through Validate.
        return Double.parseDouble(local.toString("HH.mm"));
    }

    public static Double toDouble(final Duration duration) {
        if (duration == null) {
            return 0d;
        }

        // Reverses toDuration(Double). Example: 90 minutes gives 1 hour and 30 minutes, so "1.30"
        // and then 1.3. Seconds are dropped.
        Long hours = duration.getStandardHours();
        long totalMinutes = duration.getStandardMinutes();
        Long minutes = Math.abs(totalMinutes) % 60;
        String minutesStr = StringUtils.leftPad(minutes.toString(), 2,'0');

        // With under one hour, hours is 0 and has no sign, so the minus is added by hand. Example:
        // -30 minutes gives "-0.30", which is -0.3.
        return Double.parseDouble((totalMinutes < 0 && hours == 0 ? "-" : "") + hours + "."+ minutesStr);
    }

    public static LocalTime toLocalTime(final String hora) {
        if (StringUtils.isBlank(hora)) {
            return null;
        }
        // Only 24-hour "HH:mm" from 00:00 to 23:59 is accepted. Anything else throws
        // IllegalArgumentException, while blank text gives null.
        Validate.matchesPattern(hora, "^([0-1][0-9]|2[0-3]):[0-5][0-9]$");
        int hourOfDay = Integer.parseInt(hora.substring(0, 2));
        int minuteOfHour = Integer.parseInt(hora.substring(3, 5));

        return new LocalTime(hourOfDay, minuteOfHour);
    }

    public static DateTime toDateTime(final Date data, final String hora) {
        if (data == null || hora == null || StringUtils.isBlank(hora)) {
            return null;
        }
        SimpleDateFormat formatar = new SimpleDateFormat("dd/MM/yyyy");
        String dataNova = formatar.format(data);

        // On two specific calendar days the instant is first moved to a fixed UTC-3 offset and
        // then given the time. On all other days the default zone is used.
        if (dataNova.equals("16/10/2021") || dataNova.equals("17/10/2021")) {
            DateTime dateTime = new DateTime(data)
                    .withZone(DateTimeZone.forOffsetHours(-3));
            return dateTime.withTime(toLocalTime(hora));
        }

        DateTime dateTime = new DateTime(data);
        return dateTime.withTime(toLocalTime(hora));
    }

    public static Duration toDuration(final String hora) {
        // Null, blank or colon-only text gives null.
        if (hora == null || StringUtils.isBlank(hora) || StringUtils.isBlank(StringUtils.replace(hora, ":", "").trim())) {
            return null;
        }

        // The whole text must match. Hours take any number of digits, even none, but minutes must
        // be two digits from 00 to 59. So ":30" gives 30 minutes, "125:10" gives 7510 minutes, and
        // "1:5" throws.
        Validate.matchesPattern(hora, "\\d*:[0-5][0-9]$");

        String[] split = hora.split(":");
        int hourOfDay = split[0].isEmpty() ? 0 : Integer.parseInt(split[0]);
        int minuteOfHour = Integer.parseInt(split[1]);

        return Duration.standardMinutes(minuteOfHour + (hourOfDay * 60));
    }

    /**
     * Adds up the time y spends before x starts and after x ends. Example: x from 10 to 12 and y
     * from 9 to 13 give 1h + 1h = 2h. A y lying wholly before x counts whole, since its end is
     * taken as the cap.
     */
    public static Duration durationOutside(final Interval x, final Interval y) {
        Validate.notNull(x);
        Validate.notNull(y);

        Duration d = Duration.ZERO;

        //  a) Out of the left
        if (y.getStart().isBefore(x.getStart())) {
            d = d.plus(new Duration(y.getStartMillis(), Math.min(y.getEndMillis(), x.getStartMillis())));
        }

        //  b) Out of the right
        if (y.getEnd().isAfter(x.getEnd())) {
            d = d.plus(new Duration(Math.max(x.getEndMillis(), y.getStartMillis()), y.getEndMillis()));
        }

        return d;
    }


    public static String durationToString(final Duration duration) {
        if (duration == null) {
            return null;
        }

        String periodo = PERIOD_FORMATTER.print(duration.toPeriod());
        // Joda puts the sign on every non-zero field. So -90 minutes prints "-01:-30", which
        // becomes "-01:30", while -30 minutes prints "00:-30", which becomes "-00:30".
        if (periodo.contains(":-")) {
            periodo = periodo.replace(":-", ":");
            if (!periodo.contains("-")){
                // negative duration under one hour: move the sign to the front
                periodo = "-" + periodo;
            }
        }
        return periodo;
    }

    public static String millisToString(final Long millis) {
        // Uses the same hour:minute format, so any seconds in millis are not shown.
        return durationToString(Duration.millis(millis));
    }

    public static Long toMillis(final Double timeAsDouble) {
        if (timeAsDouble == null) {
            return 0l;
        }

        // Uses the minutes-as-decimals reading, so 1.3 gives 90 minutes, which is 5,400,000 ms.
        return toDuration(timeAsDouble).getMillis();
    }

    public static Interval toInterval(final Date data) {
        // The day runs from midnight to the next midnight in the default zone. A null date means
        // the current instant, as Joda treats null. On daylight-saving change days the interval is
        // 23 or 25 hours.
        DateTime dateTime = new DateTime(data).withTimeAtStartOfDay();
        return new Interval(dateTime, dateTime.plusDays(1));
    }

    public static Double toDoubleTimeAsDecimal(String horario) {
        // Fixed positions: horario must start with "HH:mm". The minutes become a fraction of an
        // hour, so "01:30" gives 1.5 and "08:20" gives about 8.333.
        String hourLiteral = horario.substring(0, 2);
        String minuteLiteral = horario.substring(3, 5);
        Double minute = Double.valueOf(minuteLiteral);
        minute = (minute * 100d) / 60d;
        minute = minute / 100d;
        return Double.valueOf(hourLiteral) + minute;
    }

    public static String toStringTime(Double horario) {
        return toStringTime(horario, 2);
    }

    public static String toStringTime(Double horario, int digitosHora) {
        if (horario == null) {
            return null;
        }
        String[] split = horario.toString().split("\\.");
        if (split.length == 2) {
            // Only the first digitosHora characters are kept. Example: 123.45 with 2 gives
            // "12:45". Minutes are copied as they are, so 1.5 gives "01:50".
            split[0] = StringUtils.leftPad(split[0], digitosHora, '0').substring(0, digitosHora);
            // A single minute digit is padded on the right, so 12.0 gives "12:00".
            split[1] = StringUtils.rightPad(split[1], 2, '0').substring(0, 2);
            return split[0] + ":" + split[1];
        }
        // Reached only when the value's text has no '.', so the minutes are "00".
        split[0] = StringUtils.leftPad(split[0], digitosHora, '0').substring(0, digitosHora);
        return split[0] + ":00";
    }

    /**
     * The reverse of toStringTime: "123:45" gives 123.45, the minutes kept as the decimal part.
     */
    public static double toDoubleTime(String horario) {
        String[] split = horario.trim().split(":");
        // Missing minutes count as "0", and one-digit minutes are left-padded. So "5" gives 5.0
        // and "1:5" gives 1.05.
        return Double.parseDouble(split[0] + "." + StringUtils.leftPad(split.length > 1 ? split[1] : "0", 2, '0'));
    }

}
