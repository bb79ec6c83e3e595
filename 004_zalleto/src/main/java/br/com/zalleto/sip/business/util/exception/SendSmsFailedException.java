/*
 * Business exception for a confirmation SMS that could not be sent, with that default text or a
 * caller-supplied message.
 */
package br.com.zalleto.sip.business.util.exception;

public class SendSmsFailedException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public SendSmsFailedException() {
        super("Não foi possível enviar um SMS de confirmação");
    }

    public SendSmsFailedException(String message) {
        super(message);
    }
}
