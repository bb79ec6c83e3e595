/*
 * Static helpers that turn ServidorVO field values into export text: a '|' joiner, leading-zero
 * stripping, date formatting and Integer-to-text conversion.
 */
package br.com.zalleto.sip.persistence.vo.pr.tce;

import br.com.zalleto.sip.commons.util.SIPDateUtil;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class TcePrVOUtil {

    /**
     * Appends each value followed by '|', with null written as "". So ("a", null, "b") gives
     * "a||b|", with a trailing delimiter.
     */
    public static String buildCsvLine(String... values) {
        char delimiter = '|';
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            sb.append(StringUtils.defaultString(value));
            sb.append(delimiter);
        }
        return sb.toString();
    }

    /**
     * Removes every leading '0', so "00" becomes ""; null stays null.
     */
    public static String stripStartZeros(String value) {
        return StringUtils.stripStart(value, "0");
    }

    public static String getDateFormatted(Date date) {
        return SIPDateUtil.toString("dd-MM-yyyy", date);
    }

    /**
     * Returns null for null, otherwise the decimal text.
     */
    public static String intToString(Integer idEntidadeOrigemMovimentacao) {
        if (idEntidadeOrigemMovimentacao != null) {
            return idEntidadeOrigemMovimentacao.toString();
        }
        return null;
    }

}
