/*
 * Static helpers for java.util.Date built on Commons Lang DateUtils and Joda-Time. They cover
 * month and week boundaries, parsing and formatting with slash-separated day-first patterns, and
 * day-level comparisons. They also test weekdays, count and list days in a range, group
 * consecutive dates into Periodo runs, and turn spans into years, months and days using 30-day
 * months and 12-month years. Parse helpers return null on failure rather than throwing. Formatting
 * creates a new SimpleDateFormat on each call, so no formatter is shared.
 */
package br.com.zalleto.sip.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

/**
 * Classe utilitária para manipulação de datas
 */
public class SIPDateUtil {

    private static final String PATTERN = "dd/MM/yyyy";
    private static final String DATE_FULL_TIME_PATTERN = "dd/MM/yyyy HH:mm:ss";
    private static final String DATE_TIME_PATTERN = "dd/MM/yyyy HH:mm";
    public static final Integer MONTHS_IN_YEAR = 12;
    /**
     * Every month counts as 30 days when sumYearsMonthsDays carries days into months.
     */
    public static final Integer DAYS_IN_MONTH = 30;

    public static Date getFirstDateOfMonth(Integer year, Integer month) {
        // Builds the text 01/month/year and parses it. An unpadded month such as 3 is accepted by
        // the MM field, and a parse failure returns null.
        return create("01", month.toString(), year.toString());
    }

    public static Date getFirstDateOfMonth(String year, String month) {
        return create("01", month, year);
    }

    public static Date getLastDateOfMonth(Integer year, Integer month) {
        return getLastDateOfMonth(year.toString(), month.toString());
    }

    public static Date getLastDateOfMonth(String year, String month) {
        Date date = getFirstDateOfMonth(year, month);
        return getLastDateOfMonth(date);
    }

    public static Date getFirstDateOfMonth(Date date) {
        // truncate to MONTH already yields midnight on day 1, so the result is the first instant
        // of the month.
        return DateUtils.setDays(DateUtils.truncate(date, Calendar.MONTH), 1);
    }

    public static Date getLastDateOfMonth(Date date) {
        // Moves to the first instant of the next month and steps back one second. For March this
        // gives March 31 23:59:59 with zero milliseconds.
        Date dateReturn = DateUtils.addMonths(DateUtils.truncate(date, Calendar.MONTH), 1);
        dateReturn = DateUtils.setDays(dateReturn, 1);
        dateReturn = DateUtils.addSeconds(dateReturn, -1);
        return dateReturn;
    }

    public static Date getFirstDateOfWeek() {
        return getFirstDateOfWeek(new Date());
    }

    public static Date getFirstDateOfWeek(Date date) {
        Calendar c = DateUtils.toCalendar(date);
        // Walks back one day at a time until Monday, keeping the time of day. A Sunday input walks
        // back six days.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DATE, -1);
        }
        return c.getTime();
    }

    public static Date getLastDateOfWeek() {
        return getLastDateOfWeek(new Date());
    }

    public static Date getLastDateOfWeek(Date date) {
        Calendar c = DateUtils.toCalendar(date);
        // Walks forward to Saturday. From a Sunday that is six days ahead, so it does not pair
        // with getFirstDateOfWeek's Monday for the same input.
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            c.add(Calendar.DATE, 1);
        }
        return c.getTime();
    }

    public static Date create(String day, String month, String year) {
        // Parts are joined with slashes and parsed as dd/MM/yyyy. An unparseable result returns
        // null instead of throwing.
        String dateStr = String.format("%s/%s/%s", day, month, year);
        try {
            return DateUtils.parseDate(dateStr, PATTERN);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Integer getCurrentYear() {
        return getYear(new Date());
    }

    public static String getCurrentMonth() {
        return getMonth(new Date());
    }

    public static Integer getYear(Date date) {
        Validate.notNull(date);
        // Calendar.getInstance uses the default time zone and locale, so the year follows that
        // zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR);
    }

    public static String getMonth(Date date) {
        // MM always gives two digits, such as "03" for March.
        return new SimpleDateFormat("MM").format(date);
    }

    public static String toString(Date date) {
        return new SimpleDateFormat(PATTERN).format(date);
    }

    public static Date toDate(String pattern, String dateLiteral) {
        try {
            return new SimpleDateFormat(pattern).parse(dateLiteral);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date toDateWithTime(String dateLiteral) {
        return toDate(DATE_TIME_PATTERN, dateLiteral);
    }

    public static Date toDateWithFullTime(String dateLiteral) {
        return toDate(SIPDateUtil.DATE_FULL_TIME_PATTERN, dateLiteral);
    }

    public static boolean isEqualOrAfter(Date date1, Date date2) {
        // Compares at day level: the same calendar day counts as equal whatever the time, and
        // otherwise any later instant counts as after.
        return (date1.after(date2) || DateUtils.isSameDay(date1, date2));
    }

    public static boolean isEqualOrBefore(Date date1, Date date2) {
        return (date1.before(date2) || DateUtils.isSameDay(date1, date2));
    }

    public static boolean isBetween(Date date, Date dateStart, Date dateEnd) {
        // Inclusive at both ends by calendar day. A time of 23:00 on dateEnd's day still counts as
        // between.
        return isEqualOrAfter(date, dateStart) && isEqualOrBefore(date, dateEnd);
    }

    public static boolean isSameDay(DateTime date1, DateTime date2) {
        return date1.toLocalDate().equals(date2.toLocalDate());
    }

    /**
     * Returns the element of dates on the same calendar day as date, whatever its time, or null
     * when none is.
     */
    public static Date containsTheIsSameDay(Date date, Collection<Date> dates) {
        for (Date d : dates) {
            if (DateUtils.isSameDay(date, d)) {
                return d;
            }
        }
        return null;
    }

    public static String toString(String pattern, Date date) {
        // A blank pattern or null date returns null instead of throwing.
        if (StringUtils.isBlank(pattern) || date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    public static boolean isSunday(Date data) {
        if (data != null) {
            int dayOfWeek = DateUtils.toCalendar(data).get(Calendar.DAY_OF_WEEK);
            return (dayOfWeek == Calendar.SUNDAY);
        }
        return false;
    }

    public static boolean isFriday(Date data) {
        if (data != null) {
            int dayOfWeek = DateUtils.toCalendar(data).get(Calendar.DAY_OF_WEEK);
            return (dayOfWeek == Calendar.FRIDAY);
        }
        return false;
    }

    public static boolean isMonday(Date data) {
        if (data != null) {
            int dayOfWeek = DateUtils.toCalendar(data).get(Calendar.DAY_OF_WEEK);
            return (dayOfWeek == Calendar.MONDAY);
        }
        return false;
    }

    public static boolean isSaturday(Date data) {
        if (data != null) {
            int dayOfWeek = DateUtils.toCalendar(data).get(Calendar.DAY_OF_WEEK);
            return (dayOfWeek == Calendar.SATURDAY);
        }
        return false;
    }

    public static boolean isSaturdayOrSunday(Date date) {
        Validate.notNull(date);
        int dayOfWeek = DateUtils.toCalendar(date).get(Calendar.DAY_OF_WEEK);
        return (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY);
    }

    public static Date toDate(String dateLiteral) {
        try {
            return new SimpleDateFormat(PATTERN).parse(dateLiteral);
        } catch (ParseException e) {
            return null;
        }
    }

    public static List<Date> getDatesBetween(Date start, Date end) {
        List<Date> dates = new ArrayList<>();
        // Returns an empty list when start is after end. Otherwise the list holds start itself and
        // one entry per day up to end's day, each keeping start's time of day. January 30 to
        // February 2 gives four dates.
        if (start.after(end)) {
            return dates;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        dates.add(calendar.getTime());
        while (!DateUtils.isSameDay(calendar.getTime(), end)) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            dates.add(calendar.getTime());
        }
        return dates;
    }

    public static String getDay(Date date) {
        return new SimpleDateFormat("dd").format(date);
    }

    public static Long diff(Date start, Date end) {
        long diff = end.getTime() - start.getTime();
        // Integer division by the milliseconds in a day drops partial days, so 36 hours gives 1. A
        // negative span truncates toward zero.
        diff = diff / (24 * 60 * 60 * 1000);
        return diff;
    }

    public static Date withFirstTimeOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static Date withLastTimeOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTime();
    }

    public static String toStringWithTime(Date date) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(date);
    }

    public static String getYearsMonthsDays(Date start, Date end) {
        // Joda's Interval throws IllegalArgumentException when end is before start.
        Interval interval = new Interval(start.getTime(), end.getTime());
        Period period = interval.toPeriod().normalizedStandard(PeriodType.yearMonthDay());

        // Prints years, months and days separated by slashes, with zero fields still shown. One
        // year, two months and five days prints as 1/2/5.
        PeriodFormatter formatter = new PeriodFormatterBuilder()
                .printZeroIfSupported()
                .appendYears()
                .printZeroIfSupported()
                .appendSeparator("/")
                .appendMonths()
                .printZeroIfSupported()
                .appendSeparator("/")
                .appendDays()
                .toFormatter();
        return formatter.print(period);
    }
    
    public static String sumYearsMonthsDays(Integer anos, Integer meses, Integer dias) {
                        
        // Carries whole 30-day blocks into months, then 12-month blocks into years. The input 0
        // years, 11 months, 65 days becomes 1/1/5. Null arguments throw on unboxing.
        if (dias >= DAYS_IN_MONTH) {
            meses = meses + (dias / DAYS_IN_MONTH);
            dias = dias % DAYS_IN_MONTH;
        }
        
        if (meses >= MONTHS_IN_YEAR) {
            anos = anos + (meses / MONTHS_IN_YEAR);
            meses = meses % MONTHS_IN_YEAR;
        }
        
        return anos.toString().trim().concat("/").concat(meses.toString()).trim().concat("/").concat(dias.toString().trim());
    }    
    
    /**
     * Adds the elements of the list, returning 0 for an empty list. A null list or null element
     * throws NullPointerException. sumMonths and sumDays work the same way.
     */
    public static Integer sumYears(List<Integer> yearsList) {
        Integer sumOfYears = 0;
        for (Integer i : yearsList) {
            sumOfYears = sumOfYears + i;
        }
        return sumOfYears;
    }
    
    public static Integer sumMonths(List<Integer> monthsList) {
        Integer sumOfMonths = 0;
        for (Integer i : monthsList) {
            sumOfMonths = sumOfMonths + i;
        }
        return sumOfMonths;
    }
    
    public static Integer sumDays(List<Integer> daysList) {
        Integer sumOfDays = 0;
        for (Integer i : daysList) {
            sumOfDays = sumOfDays + i;
        }
        return sumOfDays;
    }

    private static short countWeekDay(Date start, Date end, int dayOfWeek) {
        short count = 0;
        Calendar current = DateUtils.toCalendar(start);
        // Checks the current day before testing the bound, so start's day is always examined, even
        // when start is after end. Every later day through end's calendar day is also examined. A
        // Saturday-to-Saturday range on one day counts 1.
        while (true) {
            if (current.get(Calendar.DAY_OF_WEEK) == dayOfWeek) {
                count++;
            }
            current.add(Calendar.DAY_OF_YEAR, 1);
            if (!(end.after(current.getTime()) || DateUtils.isSameDay(current.getTime(), end))) {
                break;
            }
        }
        return count;
    }

    public static short countSaturdays(Date start, Date end) {
        return countWeekDay(start, end, Calendar.SATURDAY);
    }

    public static short countSundays(Date start, Date end) {
        return countWeekDay(start, end, Calendar.SUNDAY);
    }

    public static Date getFirstDateOfMonth() {
        return getFirstDateOfMonth(new Date());
    }

    public static Date getLastDateOfMonth() {
        return getLastDateOfMonth(new Date());
    }

    public static String getYearString(Date date) {
        Validate.notNull(date);
        Integer year = getYear(date);
        return year.toString();
    }
    
        /**
         * Returns the first non-null argument, or null when all are null or none are passed.
         */
        public static Date coalesce(Date... dates) {
        for (Date date : dates) {
            if (date != null) {
                return date;
            }
        }
        return null;
    }
    
    public static int getWeekDay(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Returns Calendar's constant, where Sunday is 1 and Saturday is 7.
        return cal.get(Calendar.DAY_OF_WEEK);
    }
    
    public static String toStringDecrescentWithTimeAndWithoutPattern(){
        return toStringDecrescentWithTimeAndWithoutPattern(new Date());
        
    }
    public static String toStringDecrescentWithTimeAndWithoutPattern(Date date){
        // yyyyMMddHHmmss gives 14 digits that sort chronologically as plain strings.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        
    }

    public static LinkedList<Periodo> getPeriodos(List<Date> datasSelecionadas) {
        LinkedList<Periodo> periodos = new LinkedList<>();
        int y;
        // Each run of dates one day apart, in list order, becomes one Periodo. The 1st, 2nd, 3rd
        // and 5th give 1st to 3rd and 5th to 5th. An out-of-order or repeated date ends the run
        // because it is not the next day.
        for (int i = 0; i < datasSelecionadas.size(); i++) {
            Date inicio = datasSelecionadas.get(i);
            Date fim = datasSelecionadas.get(i);
            int count = 0;
            for (y = i + 1; y < datasSelecionadas.size(); y++) {
                Date next = datasSelecionadas.get(y);
                if (DateUtils.isSameDay(next, DateUtils.addDays(fim, 1))) {
                    fim = next;
                    count++;
                } else {
                    break;
                }
            }
            // Skips the dates already absorbed into the run. The loop's i++ then lands on the
            // first date after the run.
            i = i + count;
            periodos.add(new Periodo(inicio, fim));
        }
        return periodos;
    }
    
    public static String toStringOnlyTime(Date date){
        return toString("HH:mm", date);
    }
    
    
    
    public static Integer countDays(Date start, Date end){
        Integer count = 0;
        // Counts day steps from start until end's calendar day is reached. The same day gives 0,
        // Monday to Friday gives 4, and start after end gives 0.
        if (start.compareTo(end) > 0){
            return count;
        }
        Calendar current = DateUtils.toCalendar(start);

        while (true) {
            if (DateUtils.isSameDay(current.getTime(), end)) {
                break;
            }
            count++;
            current.add(Calendar.DAY_OF_YEAR, 1);
        }
        return count;
    }

    public static Map<String, Integer> toAnosMesesDias(Date dataInicial, Date dataFinal) {
        Map<String, Integer> result = new HashMap<String, Integer>();
        try {
            // Null or reversed dates return an empty map rather than throwing.
            if (dataInicial == null || dataFinal == null || dataFinal.compareTo(dataInicial) < 0) {
                return result;
            }

            // Splits the millisecond span into years, months and days in the default time zone,
            // with no weeks field.
            Period period = new Period(dataInicial.getTime(), dataFinal.getTime(), PeriodType.yearMonthDay());

            /*
             * através do obj period recuperamos anos, meses e dias;
             * 30 dias viram um mês e 12 meses viram um ano
             */
            int years = period.getYears();
            int months = period.getMonths();
            int days = period.getDays();

            // A single carry: 30 or more days add one month and subtract 30. Twelve or more months
            // then add one year, so 0 years, 11 months, 30 days becomes 1 year, 0 months, 0 days.
            if (days >= DAYS_IN_MONTH) {
                months++;
                days -= DAYS_IN_MONTH;
            }

            if (months >= MONTHS_IN_YEAR) {
                years++;
                months -= MONTHS_IN_YEAR;
            }

            result.put("anos", years);
            result.put("meses", months);
            result.put("dias", days);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

}
