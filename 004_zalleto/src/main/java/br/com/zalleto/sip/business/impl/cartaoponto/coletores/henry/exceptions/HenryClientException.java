/*
 * Checked exception that carries only a message, used for encoding and decoding failures.
 */
package br.com.zalleto.sip.business.impl.cartaoponto.coletores.henry.exceptions;

public class HenryClientException extends Exception {

    private static final long serialVersionUID = 1L;

    public HenryClientException(String msg) {
        super(msg);
    }

}
