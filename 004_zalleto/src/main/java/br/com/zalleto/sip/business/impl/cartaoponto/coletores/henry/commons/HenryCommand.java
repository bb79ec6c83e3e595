/*
 * Maps each request command to the short mnemonic sent on the wire; get() returns it, and the
 * request classes place it between the index and the error code.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.commons;

public enum HenryCommand {
    RSA_REQUEST("RA"),
    LOGIN("EA"),
    RECORDS("RR"),
    EMPLOYER_INFORMATION_REQUEST("RE"),
    GET_CONFIG("RC"),
    RECEIVE_DATE_TIME("RH"),
    SEND_DATE_TIME("EH"),
    RECEIVE_CARD("RCAR"),
    SEND_CARD("ECAR"),
    SEND_PER("EPER"),
    SEND_HOR("EHOR");

    private final String command;

    HenryCommand(String command) {
        this.command = command;
    }

    public String get() {
        return command;
    }

}
