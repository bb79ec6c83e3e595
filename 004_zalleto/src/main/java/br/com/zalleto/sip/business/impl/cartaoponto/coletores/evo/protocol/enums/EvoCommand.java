/*
 * Lists the commands exchanged with the device, each with the code written as the second
 * '+'-separated field of a request body and a flag saying whether that body is encrypted before
 * framing. containsCommandCode tests a text for any of these codes.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.evo.protocol.enums;

public enum EvoCommand {
    //@formatter:off
    RECEIVE_AUT("RA", false),
    RECEIVE_SIZE("RQ", true),
    RECEIVE_BIO("RD", true),
    RECEIVE_CONFIG("RC", true),
    RECEIVE_DATE_TIME("RH", true),
    RECEIVE_EMPLOYER("RE", true),
    RECEIVE_RECORD("RR", true),
    RECEIVE_USER("RU", true),
    RECEIVE_ONLINE("RO", true),
    RECEIVE_ONLINE_EVENT_ACS("REON", true),
    RECEIVE_CARD("RCAR", true), //RCAR cards
    RECEIVE_PERIOD("RPER", true), //RPER periods
    RECEIVE_SCHEDULE("RHOR", true), //RHOR schedules
    RECEIVE_TIME_SCALE("RESC", true), //RESC time scales
    RECEIVE_HOLIDAY("RFER", true), //RFER holidays
    RECEIVE_FIRMWARE("RF", true),
    
    SEND_AUT("EA", false),
    SEND_BIO("ED", true),
    SEND_CONFIG("EC", true),
    SEND_DATE_TIME("EH", true),
    SEND_EMPLOYER("EE", true),
    SEND_USER("EU", true),
    SEND_CARD("ECAR", true),
    SEND_PERIOD("EPER", true),
    SEND_SCHEDULE("EHOR", true),
    SEND_TIME_SCALE("EESC", true),
    SEND_HOLIDAY("EFER", true),
    SEND_BEEP("ES", true),
    SEND_FIRMWARE("EF", true),
    SEND_USER_SYSTEM("ES", true),
    RECEIVE_USER_SYSTEM("RS", true);
    //@formatter:on

    private final String code;
    private final boolean requireAuthentication;

    EvoCommand(String code, Boolean requireAuthentication) {
        this.code = code;
        this.requireAuthentication = requireAuthentication;
    }

    public String getCode() {
        return code;
    }

    /**
     * When true, the request builder passes the joined body through
     * EvoAuthentication.criptografaBuffer before adding the length, checksum and end byte; only
     * RECEIVE_AUT and SEND_AUT are false.
     */
    public boolean requireAuthentication() {
        return requireAuthentication;
    }

    /**
     * Matches only codes with '+' on both sides, so "01+RH+000" matches RH, while a code at the
     * very start or end of the text does not.
     */
    public static boolean containsCommandCode(String value) {
        for (EvoCommand command : values()) {
            if (value.contains(String.format("+%s+", command.getCode()))) {
                return true;
            }
        }
        return false;
    }
}
