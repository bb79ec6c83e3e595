/*
 * Checked exception, not a business exception, with a fixed timeout message and no cause.
 */
package br.com.zalleto.sip.business.util.exception;

public class ConnectionTimeOutException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConnectionTimeOutException() {
        super("Erro a conexão expirou");
    }

}
