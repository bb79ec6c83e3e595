/*
 * Checked exception saying the requested version is unavailable, with that version in its message.
 */
package br.com.zalleto.sip.update;

public class SipwebUpdateUnavailableVersionException extends Exception {

    private static final long serialVersionUID = 1L;

    public SipwebUpdateUnavailableVersionException(
            String versao) {
        super("Versão " + versao + " Indisponível");
    }

}
