/*
 * Parses the decoded text of a non-Primme response as index+command+errorCode+data. The error code
 * has three digits at positions 6..9, and data begins at index 10, after the separator.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

public class HenryResponse {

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

    public static HenryResponse of(char[] reponseBytes) {
        String responseLiteral = new String(reponseBytes);
        HenryResponse response = new HenryResponse();
        response.index = responseLiteral.substring(0, 2);
        response.command = responseLiteral.substring(3, 5);
        response.errorCode = responseLiteral.substring(6, 9);
        if (responseLiteral.length() > 9) {
            response.data = responseLiteral.substring(10);
        }
        return response;
    }

    /**
     * Success is "000", the same code as HenryError.E_000; a response shorter than 9 chars fails
     * earlier, in of(), with a substring exception.
     */
    public boolean hasError() {
        return !errorCode.equals("000");
    }

}
