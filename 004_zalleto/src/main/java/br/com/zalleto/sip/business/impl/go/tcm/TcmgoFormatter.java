/*
 * Formats values into fixed-width text fields for the Tcmgo files. Text is space-padded on the
 * right and cut to size, numbers and money are zero-padded on the left, and dates become ddMMyyyy.
 * Null inputs become blanks, zeros or 00000000 instead of throwing. Each instance creates its own
 * SimpleDateFormat and DecimalFormat once and reuses them on every call.
 */
package br.com.zalleto.sip.business.impl.go.tcm;

import br.com.zalleto.sip.commons.util.SIPUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class TcmgoFormatter {

    private static final String EMPTY_DATE = "00000000";

    private final SimpleDateFormat sdf;
    private final DecimalFormat df2;

    public TcmgoFormatter() {
        sdf = new SimpleDateFormat("ddMMyyyy");

        // The ##0.00 pattern with pt-BR symbols gives a comma decimal separator, two decimals and
        // no grouping, so 1234.5 becomes 1234,50.
        df2 = new DecimalFormat("##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));

    }

    /**
     * Padding happens before accent removal and truncation after it, so the result is never longer
     * than size; text(null, 3) gives three spaces.
     */
    public String text(String value, int size) {

        String newValue = StringUtils.defaultString(value);

        newValue = StringUtils.rightPad(newValue, size, " ");

        newValue = SIPUtil.getSemAcento(newValue);

        if (newValue.length() > size) {
            newValue = newValue.substring(0, size);
        }

        return newValue;

    }

    public String date(Date value) {
        if (value != null) {
            return sdf.format(value);
        }
        return EMPTY_DATE;
    }

    /**
     * Left-pads the formatted amount with zeros: money(1234.5, 10) gives 0001234,50, and null
     * gives 0000000,00. A result longer than size is returned whole, because StringUtils.repeat
     * yields an empty string for a negative count.
     */
    public String money(Double value, int size) {

        String result = "";

        if (value != null) {
            result = df2.format(value);

        } else {
            result = df2.format(0.0);
        }

        return StringUtils.repeat("0", size - result.length()) + result;

    }

    public String number(Integer value, int size) {
        if (value != null) {
            return number(value.toString(), size);
        }
        return number("", size);
    }

    public String number(Short value, int size) {
        if (value != null) {
            return number(value.toString(), size);
        }
        return number("", size);
    }

    /**
     * Truncation keeps the leftmost characters, so number("123456", 4) gives 1234, number(42, 5)
     * gives 00042, and null gives size zeros.
     */
    public String number(String value, int size) {

        String result = "";

        if (value != null) {
            if (value.length() > size) {
                result = value.substring(0, size);
            } else {
                result = value.toString();
            }
        }

        return StringUtils.repeat("0", size - result.length()) + result;

    }
}
