/*
 * Lists the channels for sending a REP confirmation (none, e-mail or SMS), each with a display
 * label.
 */
package br.com.zalleto.sip.persistence.entity;

public enum EnvioConfirmacaoREP {

    NENHUM("Nenhum"),
    EMAIL("E-mail"),
    SMS("SMS");

    private final String label;

    private EnvioConfirmacaoREP(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
