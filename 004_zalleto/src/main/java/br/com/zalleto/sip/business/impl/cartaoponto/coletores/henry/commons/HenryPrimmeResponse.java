/*
 * Parses the decoded text of a Primme response into its fields; like the request, it is laid out
 * as index+command+errorCode+data. The three parsers read fixed character positions and differ in
 * where data starts, and each needs at least 8 chars or substring throws. data stays null when the
 * text is too short, and toString then prints it as empty.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

public class HenryPrimmeResponse {

    private String index;
    private String command;
    private String errorCode;
    private String data;

    public String getIndex() {
        return index;
    }

    public String getCommand() {
        return command;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getData() {
        return data;
    }

    /**
     * The header is read as in of() for a two-letter command, but data skips the first 30
     * characters once the text has at least 31.
     */
    public static HenryPrimmeResponse ofRecords(char[] reponseBytes) {
        String responseLiteral = new String(reponseBytes);

        HenryPrimmeResponse response = new HenryPrimmeResponse();
        response.index = responseLiteral.substring(0, 2);
        response.command = responseLiteral.substring(3, 5);
        response.errorCode = responseLiteral.substring(6, 8);
        if (responseLiteral.length() >= 31) {
            response.data = responseLiteral.substring(30);
        }

        return response;
    }

    public static HenryPrimmeResponse of(char[] reponseBytes) {
        String responseLiteral = new String(reponseBytes);

        HenryPrimmeResponse response = new HenryPrimmeResponse();
        response.index = responseLiteral.substring(0, 2);
        // ECAR, EPER and EHOR are four letters long, which pushes the error code two positions
        // right; "01+ECAR+00+..." has it at 8..10.
        if (responseLiteral.substring(3, 7).equals("ECAR") || responseLiteral.substring(3, 7).equals("EPER") || responseLiteral.substring(3, 7).equals("EHOR")) {
            response.command = responseLiteral.substring(3, 7);
            response.errorCode = responseLiteral.substring(8, 10);
        }
        else {
            response.command = responseLiteral.substring(3, 5);
            response.errorCode = responseLiteral.substring(6, 8);
        }
        
        if (responseLiteral.length() >= 12) {
            // Data always starts at index 11 whichever branch ran; for a four-letter command that
            // is the char after the separator following the error code.
            response.data = responseLiteral.substring(11);
        }

        return response;
    }

    public static HenryPrimmeResponse ofEmployerPrimmeAcesso(char[] reponseBytes) {
        String responseLiteral = new String(reponseBytes);

        HenryPrimmeResponse response = new HenryPrimmeResponse();
        response.index = responseLiteral.substring(0, 2);
        response.command = responseLiteral.substring(3, 5);
        response.errorCode = responseLiteral.substring(6, 8);
        if (responseLiteral.length() >= 11) {
            response.data = responseLiteral.substring(10);
        }

        return response;
    }

    /**
     * Success is the two-digit code "00"; any other value counts as an error.
     */
    public boolean hasError() {
        return !errorCode.equals("00");
    }

    @Override
    public String toString() {
        return index + "+" + command + "+" + errorCode + "+" + (data == null ? "" : data);
    }

}
