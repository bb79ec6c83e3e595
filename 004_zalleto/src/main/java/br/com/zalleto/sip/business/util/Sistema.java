package br.com.zalleto.sip.business.util;

/**
 * The applications a user can sign in to: the main HR and payroll system (SIP) and the worker
 * portal (SIPWeb).
 */
public enum Sistema {

    SIP("SIP"),
    SIPWEB("SIPWeb");

    private final String nome;

    Sistema(String nome) {
        this.nome = nome;
    }

    public String getNome() {
        return nome;
    }
}
