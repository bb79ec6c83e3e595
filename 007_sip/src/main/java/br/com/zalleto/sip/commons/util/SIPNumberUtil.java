/*
 * Static helpers for BigDecimal, Double, Short and Integer values. They replace null with a
 * default and do percentage arithmetic. They truncate or round to a fixed number of decimals,
 * compare values and parse or format numbers in the default locale. One method uses reflection to
 * fill an object's null BigDecimal fields with zero. The methods share no state, so they can be
 * called in any order.
 */
package br.com.zalleto.sip.commons.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

public class SIPNumberUtil {

    /**
     * Divisor for applyPercentage. Its scale of 1 makes the quotient's preferred scale one less
     * than the percentage's scale.
     */
    public static final BigDecimal NUMERO_100 = new BigDecimal("100.0");

    /**
     * Calcula o percentual de um dado valor.
     *
     * @param valor Valor para calcular o percentual.
     * @param percentual Porcentagem para ser calculada.
     * @return O total calculado (valor * percentual / 100).
     */
    public static BigDecimal applyPercentage(final BigDecimal valor, final BigDecimal percentual) {
        // Dividing by 100 always gives a terminating decimal, so the exact divide does not throw.
        // Example: 200 and 15 give 15 / 100.0 = 0.15, then 200 × 0.15 = 30.00.
        return valor.multiply(percentual.divide(NUMERO_100));
    }

    public static Double defaultDouble(final Double value) {
        return defaultDouble(value, 0d);
    }

    public static Double defaultDouble(final Double value, final Double defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    /**
     * valueOf goes through Double.toString, so 0.1 becomes 0.1 and not the long binary expansion
     * that new BigDecimal(double) would give.
     */
    public static BigDecimal createBigDecimalDefault(final Double valor) {
        if (valor == null)
            return new BigDecimal(0D);
        else return BigDecimal.valueOf(valor);
    }

    /**
     * Cuts the decimal text rather than rounding. Example: 12.3456 with 2 gives "12.34", and
     * -1.239 gives -1.23. A value with fewer digits, such as 1.5, comes back unchanged. So does
     * text with no '.', such as 1E+3.
     */
    public static BigDecimal truncate(final BigDecimal value, final int decimals) {
        String sValue = value.toString();
        int decimalsPos = sValue.indexOf('.');//Posição em `sValue` 'marca do separador decimal.'.
        if (decimalsPos > -1 && sValue.length() >= decimalsPos + decimals + 1) {
            return new BigDecimal(sValue.substring(0, decimalsPos + decimals + 1));
        } else {
            return value;
        }
    }

    public static BigDecimal truncate(final BigDecimal value) {
        return truncate(value, 2);
    }

    public static BigDecimal bigDecimalDefault(final BigDecimal value, final BigDecimal defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        return value;
    }

    public static BigDecimal bigDecimalDefault(final BigDecimal value) {
        return bigDecimalDefault(value, BigDecimal.ZERO);
    }

    public static boolean isLeftGreaterThenRight(final BigDecimal leftOperand, final BigDecimal rightOperand) {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, so == 1 means strictly greater. Equal
        // values give false.
        return leftOperand.compareTo(rightOperand) == 1;
    }

    public static double convertToDouble(final String valor) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        try {
            // parse reads the longest leading number and ignores the rest, so "12abc" gives 12.
            // Text with no leading number gives 0.0.
            return nf.parse(valor).doubleValue();
        } catch (ParseException ex) {
            return 0.0;
        }
    }

    public static boolean isLeftLessThenRight(final BigDecimal leftOperand, final BigDecimal rightOperand) {
        return rightOperand.compareTo(leftOperand) == 1;
    }

    public static BigDecimal round(final BigDecimal value, final int decimals) {
        // HALF_UP rounds ties away from zero. With 2 decimals, 2.345 gives 2.35 and -2.345 gives
        // -2.35.
        return value.setScale(decimals, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal round(final BigDecimal value) {
        return round(value, 2);
    }

    public static Double roundDoubleValue(final Double value) {
        // new BigDecimal(double) keeps the exact binary value before it is rounded to a whole
        // number. So 2.5 gives 3.0.
        return round(new BigDecimal(value), 0).doubleValue();
    }

    public static void nullToZero(final Object object) throws IllegalArgumentException, IllegalAccessException {
        // Only fields declared on the runtime class itself are visited, not inherited ones. They
        // are matched by simple type name.
        Field[] fields = object.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (field.getType().getSimpleName().equals("BigDecimal")) {
                boolean isPrivateField = Modifier.isPrivate(field.getModifiers());
                if (isPrivateField) {
                    // Private fields are opened only for the get and set, then closed again at the
                    // end.
                    field.setAccessible(true);
                }
                if (field.get(object) == null) {
                    field.set(object, BigDecimal.ZERO);
                }
                if (isPrivateField) {
                    field.setAccessible(false);
                }
            }
        }
    }

    public static Short defaultShort(final Short shortValue) {
        if (shortValue == null) {
            return Short.valueOf("0");
        }
        return shortValue;
    }

    public static Integer defaultInteger(final Integer integerValue) {
        if (integerValue == null) {
            return Integer.valueOf("0");
        }
        return integerValue;
    }

    public static String getCurrencyWithoutSymbol(Double  valor) {
        // Grouping and decimal symbols come from the default locale. So 1234.5 prints as
        // "1,234.50" in English and "1.234,50" in Brazilian Portuguese.
        DecimalFormat df = new DecimalFormat("#,##0.00");
        return df.format(valor);
    }

}
