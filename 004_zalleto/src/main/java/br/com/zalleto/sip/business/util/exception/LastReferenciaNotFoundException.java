/*
 * Business exception with a fixed message for when no last closed referência is found.
 */
package br.com.zalleto.sip.business.util.exception;

public class LastReferenciaNotFoundException extends BusinessException {

    private static final long serialVersionUID = 1L;

    private static final String MESSAGE = "Não foi encontrado a última referência encerrada";

    public LastReferenciaNotFoundException() {
        super(MESSAGE);
    }
}
