/*
 * Parses the compact day-month-year date and date-time strings used in AFD records into Date
 * values. It also exposes a shared Joda formatter that prints a period as hours and minutes. A
 * parse failure is rethrown as an unchecked RuntimeException wrapping the ParseException, so
 * callers never get null back.
 */
package br.com.zalleto.sip.commons.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class AfdUtils {

    /**
     * These static SimpleDateFormat instances are shared by every caller, and SimpleDateFormat is
     * not thread-safe.
     */
    private static final SimpleDateFormat dateTimeAdfFormat = new SimpleDateFormat("ddMMyyyyHHmm"); //dateTime.
    private static final SimpleDateFormat dateAdfFormat = new SimpleDateFormat("ddMMyyyy"); //date.

    /**
     * Prints a period of 1 hour 5 minutes as 01:05. Zero hours still print as 00 because of
     * printZeroAlways.
     */
    public static PeriodFormatter periodFormater = new PeriodFormatterBuilder()
            .printZeroAlways()
            .minimumPrintedDigits(2) // gives the '01'
            .appendHours()
            .appendSeparator(":")
            .printZeroAlways()
            .minimumPrintedDigits(2) // gives the '01'
            .appendMinutes()
            .toFormatter();

    public static Date toDateTimeFromAfd(String dateTimeLiteral) {
        try {
            return dateTimeAdfFormat.parse(dateTimeLiteral);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }


    public static Date toDateFromAfd(String dateTimeLiteral) {
        try {
            return dateAdfFormat.parse(dateTimeLiteral);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }



}
