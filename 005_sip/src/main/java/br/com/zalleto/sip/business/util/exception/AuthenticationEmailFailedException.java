/*
 * Checked exception that EmailUtils raises when the SMTP server rejects the login; it carries a
 * fixed message.
 */
package br.com.zalleto.sip.business.util.exception;

public class AuthenticationEmailFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public AuthenticationEmailFailedException() {
        super("Ocorreu um erro, os dados de autenticação estão incorretos.");
    }

}
