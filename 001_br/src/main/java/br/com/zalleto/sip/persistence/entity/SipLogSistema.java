/*
 * Lists the systems a log entry can belong to, each with a numeric id and a display name.
 */
package br.com.zalleto.sip.persistence.entity;

public enum SipLogSistema {
    SIP7(0, "SIP7"),
    SIP7_5(1, "SIP7.5"),
    SIP_PONTO(2, "SIPPonto");

    /**
     * The ids run 0, 1, 2 in declaration order.
     */
    private final Integer id;
    private final String sistema;

    private SipLogSistema(Integer id, String sistema) {
        this.id = id;
        this.sistema = sistema;
    }

    public Integer getId() {
        return this.id;
    }

    public String getSistema() {
        return this.sistema;
    }

}
