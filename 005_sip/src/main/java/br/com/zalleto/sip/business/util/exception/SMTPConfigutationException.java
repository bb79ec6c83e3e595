/*
 * BusinessException with a fixed message, raised by EmailUtils for an unknown SMTP host or a
 * rejected address.
 */
package br.com.zalleto.sip.business.util.exception;

public class SMTPConfigutationException extends BusinessException {

    private static final long serialVersionUID = 1L;

    public SMTPConfigutationException() {
        super("Ocorreu um erro, a configuração SMTP está incorreta");
    }

}
