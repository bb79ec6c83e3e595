/*
 * Business exception about an absent worker, carrying only a caller-supplied message.
 */
package br.com.zalleto.sip.business.util.exception;

public class TrabalhadorAusenteException extends BusinessException {
    private static final long serialVersionUID = 1L;

    public TrabalhadorAusenteException(String message) {
        super(message);
    }
}
