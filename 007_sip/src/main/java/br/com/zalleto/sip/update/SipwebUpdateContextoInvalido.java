/*
 * Checked exception raised when a /sipweb module would replace an installation running under /sip.
 */
package br.com.zalleto.sip.update;

public class SipwebUpdateContextoInvalido extends Exception {

    private static final long serialVersionUID = 1L;

    public SipwebUpdateContextoInvalido(String msg) {
        super(msg);
    }
}
