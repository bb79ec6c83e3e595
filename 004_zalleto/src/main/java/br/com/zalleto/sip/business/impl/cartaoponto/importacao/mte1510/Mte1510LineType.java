/*
 * Classifies an AFD line by the character at index 9, after first checking for the nine-nines
 * trailer prefix.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.importacao.mte1510;

public enum Mte1510LineType {

    HEADER("1"),
    EMPLOYER_MAINTENANCE("2"),
    MARKING("3"),
    CLOCK_ADJUSTMENT("4"),
    EMPLOYEE_MAINTENANCE("5"),
    TRAILER("999999999");

    private final String typeCode;

    private Mte1510LineType(String typeCode) {
        this.typeCode = typeCode;
    }

    public static Mte1510LineType of(String line) {
        // Checked first because the trailer's code fills the first nine characters rather than
        // index 9.
        if (line.startsWith(TRAILER.typeCode)) {
            return TRAILER;
        }
        for (Mte1510LineType lineType : Mte1510LineType.values()) {
            if (lineType.typeCode.equals(extractTypeCode(line))) {
                return lineType;
            }
        }
        throw new IllegalArgumentException("Não foi possível identificar o tipo da linha");
    }

    private static String extractTypeCode(String line) {
        // Lines of nine characters or fewer match no type, so of throws IllegalArgumentException
        // unless they start with the trailer prefix.
        if (line == null || line.length() <= 9) {
            return "";
        }
        return line.substring(9, 10);
    }
}
