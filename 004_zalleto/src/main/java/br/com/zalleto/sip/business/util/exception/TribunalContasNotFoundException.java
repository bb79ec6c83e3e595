/*
 * Checked exception extending Exception directly, with a fixed message that the Tribunal de Contas
 * was not found.
 */
package br.com.zalleto.sip.business.util.exception;

public class TribunalContasNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public TribunalContasNotFoundException() {
        super("Não foi possível encontrar o Tribunal de Contas");
    }
}
