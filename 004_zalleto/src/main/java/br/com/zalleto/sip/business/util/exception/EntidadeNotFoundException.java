/*
 * Business exception whose message puts the given entity code into the MESSAGE template; a null
 * code prints as "null".
 */
package br.com.zalleto.sip.business.util.exception;

public class EntidadeNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;
    public static final String MESSAGE = "A entidade %s não foi encontrada";

    public EntidadeNotFoundException(String entidadeCodigo) {
        super(String.format(MESSAGE, entidadeCodigo));
    }
}
